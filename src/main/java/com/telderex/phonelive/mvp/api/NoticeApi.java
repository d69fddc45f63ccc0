/*
 * Builds two notice requests: one for the unread counts and one that marks messages read. Each
 * request uses a fresh TreeMap that holds only a server timestamp and its signature. Both go to
 * the same shared ApiClient service with an auth header from the current session id. Neither keeps
 * state between calls, so they can run in any order.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.mvp.contract.NoticeContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class NoticeApi implements NoticeContract.Model {
    /**
     * Signs only the timestamp; the user whose messages are marked comes from the session header.
     */
    @Override
    public Observable<JsonBean<BeanNo>> requestMarkRead() {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        // The sign is computed while time is the only key and is stored afterwards, so the sign
        // never covers itself.
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .ignoreMessages(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }

    @Override
    public Observable<JsonBean<UnReadBean>> requestUnRead() {
        // This is the same map shape as requestMarkRead; only the service method differs,
        // getUnRead instead of ignoreMessages.
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .getUnRead(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }
}
