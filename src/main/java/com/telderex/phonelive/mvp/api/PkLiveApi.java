/*
 * Implements PkLiveContract.Model with two signed, authenticated requests: a tagged, paged list
 * from getPkLive and a joinLive request for one room. Both put the timestamp and their fields
 * first, then compute the sign and add it last. The Observables are returned unsubscribed.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.PkLiveBean;
import com.telderex.phonelive.mvp.contract.PkLiveContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class PkLiveApi implements PkLiveContract.Model {

    @Override
    public Observable<JsonBean<PkLiveBean>> requestPkLive(int page, String tag) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // page is turned into decimal text, for example 2 becomes "2", because the map is typed
        // for String values only.
        map.put("page", page + "");
        map.put("tag", tag);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getPkLive(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<LookLiveBean>> requestLookLive(String roomId, String id) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("room_id", roomId);
        // id is sent under type_value, the same key that the joinLive requests in VideoApi and
        // VideoListApi use.
        map.put("type_value", id);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").joinLive(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
