/*
 * Builds signed requests for user info and for creating payment orders through createWxPay or
 * createAliPay for a money amount. Each method fills a TreeMap with the server timestamp and its
 * parameters, signs it, then adds the signature under "sign". Nothing is subscribed here; the
 * caller receives the service Observable.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.WxPayBean;
import com.telderex.phonelive.bean.ZfbBean;
import com.telderex.phonelive.mvp.contract.RechargeContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class WalletApi implements RechargeContract.Model {
    @Override
    public Observable<JsonBean<UserBean>> requestUser(String sessionId) {
        // Unlike the two payment calls, the auth header uses the sessionId argument rather than
        // UserSession's stored id, so the header reflects whatever session the caller passes.
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .getUserInfo(CommonUtils.createAuthHeader(sessionId), requestMap);
    }

    @Override
    public Observable<JsonBean<WxPayBean>> requestWxPay(String money) {
        // Raw TreeMap, so key and value types are unchecked; money + "" leaves a string unchanged
        // but turns a null money into the text "null".
        TreeMap requestMap = new TreeMap();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        requestMap.put("money", money + "");
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .createWxPay(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }

    @Override
    public Observable<JsonBean<ZfbBean>> requestZfbPay(String money) {
        TreeMap requestMap = new TreeMap();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        requestMap.put("money", money + "");
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .createAliPay(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }
}
