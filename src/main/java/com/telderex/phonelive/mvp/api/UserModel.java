/*
 * Loads the app config and a user's profile. loadConfig calls getConfig with no parameters, no
 * sign and no auth header. loadUser signs a time-only map and authenticates with the session id it
 * is given.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.contract.UserInfoContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.TreeMap;

public class UserModel implements UserInfoContract.UserInfoModel {

    @Override
    public Observable<JsonBean<ConfigBean>> loadConfig() {
        // No request map is built, so this call reads neither the session nor getServerTimestamp.
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getConfig();
    }

    /**
     * Uses the sessionId argument, not UserSession, so it works with any session id the caller
     * holds.
     */
    @Override
    public Observable<JsonBean<UserBean>> loadUser(String sessionId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getUserInfo(CommonUtils.createAuthHeader(sessionId), params);
    }
}
