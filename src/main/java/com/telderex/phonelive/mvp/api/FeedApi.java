package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.mvp.contract.LookLiveContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * Feed and live-entry requests, signed the same way as the other API classes.
 */
public class FeedApi implements LookLiveContract.LookLiveModel {
    @Override
    public Observable<JsonBean<DongTaiBean>> loadDongTai(int page) {
        // Untyped map: the page number is sent as text, as signParams needs String values
        TreeMap map = new TreeMap<>();
        map.put("page", page + "");
        map.put("time", CommonUtils.getServerTimestamp());
        // Every value put here is a String (page included), as signParams casts each value to
        // String.
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getDynamics(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<LookLiveBean>> loadLookLive(String roomNum, String liveType) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("room_id", roomNum);
        // liveType goes out under type_value, the key every joinLive caller uses.
        map.put("type_value", liveType);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").joinLive(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
