/*
 * Serves two live-room requests: a paged keyword search and a request for one room's viewing data.
 * Both fill a sorted TreeMap with a time value and the call's arguments, then sign it. They pass
 * the map with the current session's auth header to the matching service method, searchLive or
 * joinLive.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.SearchLiveBean;
import com.telderex.phonelive.mvp.contract.SearchLiveContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class LiveSearchModel implements SearchLiveContract.SearchLiveModel {

    @Override
    public Observable<JsonBean<SearchLiveBean>> searchLive(String keyword, int page, String type) {
        TreeMap params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("search", keyword);
        // The page number travels as a string; page 1 is sent as "1".
        params.put("page", page + "");
        params.put("type", type);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .searchLive(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }

    @Override
    public Observable<JsonBean<LookLiveBean>> loadLookLive(String roomId, String typeValue) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("room_id", roomId);
        params.put("type_value", typeValue);
        // Signed keys in TreeMap order: room_id, time, type_value; sign itself is not among them.
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .joinLive(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
