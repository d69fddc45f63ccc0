/*
 * Sends a key and a code to updateUser as one signed, authenticated key/value update, timestamped
 * with server time, and returns the service's Observable as is.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.PasswordContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class SettingApi implements PasswordContract.Model {
    @Override
    public Observable<JsonBean<BeanNo>> requestChangePassword(String key, String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("key", key);
        // code travels under val, giving the same key/val request shape that ConfigApi and
        // UploadApi.submitResult send to updateUser.
        map.put("val", code);
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").updateUser(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
