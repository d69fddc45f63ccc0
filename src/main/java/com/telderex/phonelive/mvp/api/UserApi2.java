/*
 * Requests the logged-in user's profile with a map holding only the server timestamp and its
 * signature, sent with an auth header built from UserSession's session id.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.contract.UserInfoContract2;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class UserApi2 implements UserInfoContract2.Model {
    @Override
    public Observable<JsonBean<UserBean>> requestUserInfo() {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        // The signature is computed over the timestamp alone, before "sign" itself is added.
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .getUserInfo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }
}
