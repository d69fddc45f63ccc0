/*
 * Builds two sign-in requests. One posts two credentials to login, and the other posts a union id
 * and access token to wxLogin. Neither adds an auth header. Each signs its map, timestamp
 * included, before adding the sign.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LoginOutBean;
import com.telderex.phonelive.mvp.contract.LogoutContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.TreeMap;

import io.reactivex.Observable;

public class LoginApi implements LogoutContract.Model {

    @Override
    public Observable<JsonBean<LoginOutBean>> requestLogout(String pass, String accessToken) {
        TreeMap<String, String> map = new TreeMap<>();
        // The first argument goes out under mobile and the second under password.
        map.put("mobile", pass);
        map.put("password", accessToken);
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").login(map);
    }

    @Override
    public Observable<JsonBean<LoginOutBean>> requestLogoutSession(String unionId, String accessToken) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("union_id", unionId);
        map.put("access_token", accessToken);
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        // Like the method above, this sends only the signed map, with no session header.
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").wxLogin(map);
    }
}
