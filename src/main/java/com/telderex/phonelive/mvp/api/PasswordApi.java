/*
 * Submits a password change to updatePassword. The old and new values are signed together with the
 * server timestamp and sent with the current session's auth header.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FollowContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class PasswordApi implements FollowContract.FollowModel {


    @Override
    public Observable<JsonBean<BeanNo>> submitRequest(String oldPass, String newPass) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // Both values are signed as plain map entries. The old one travels under password and the
        // new one under new_password.
        map.put("password", oldPass);
        map.put("new_password", newPass);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").updatePassword(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

}
