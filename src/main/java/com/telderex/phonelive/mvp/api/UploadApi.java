/*
 * Implements AvatarUploadContract.AvatarUploadModel with two signed requests. loadQiniu fetches a
 * QINiuBean from getQiniuToken with no auth header. submitResult records a key/value pair through
 * updateUser with the session's auth header.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.contract.AvatarUploadContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class UploadApi implements AvatarUploadContract.AvatarUploadModel {

    @Override
    public Observable<JsonBean<QINiuBean>> loadQiniu() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // The type is always the text header, and this request carries only the signed map, with
        // no session header.
        map.put("type", "header");
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getQiniuToken(map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> submitResult(String key, String val) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("key", key);
        map.put("val", val);
        // The timestamp is put after key and val, but the TreeMap orders keys by name, so the put
        // order does not change the map's order.
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").updateUser(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

}
