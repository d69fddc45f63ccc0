/*
 * Builds signed requests for the room-admin endpoints and returns their responses as RxJava
 * Observables. Each method fills a TreeMap with a time value and its own arguments, then signs it
 * with CommonUtils.signParams. It stores the result under "sign" and passes the map, with an auth
 * header from the current UserSession id, to the service from ApiClient.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.AdminBean;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.AdminContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class AdminModel implements AdminContract.AdminModel {

    @Override
    public Observable<JsonBean<AdminBean>> loadAdmins() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        // The sign is put in last, so it is computed over the other entries only.
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getRoomAdmins(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);

    }

    @Override
    public Observable<JsonBean<BeanNo>> setAdmin(String userId, String tag) {
        // TreeMap keeps its keys sorted, so signParams reads tag, time, user_id whatever order
        // they were put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("user_id", userId);
        params.put("tag", tag);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .setRoomAdmin(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);

    }

}
