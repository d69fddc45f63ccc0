/*
 * Implements HomeContract.Model with four requests: user info, version, unread count and IM sign.
 * Each is built as a TreeMap of string fields with a server timestamp, signed, and passed to one
 * ApiService method. Three of them attach an auth header, and requestVersion sends none. Nothing
 * is cached or shared between calls.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.contract.HomeContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class UserApi implements HomeContract.Model {
    @Override
    public Observable<JsonBean<UserBean>> requestUser(String sessionId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getUserInfo(
                CommonUtils.createAuthHeader(sessionId), map);
    }

    @Override
    public Observable<JsonBean<VersionBean>> requestVersion(String versionName) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // version carries versionName as given, and type is always the text android.
        map.put("version", versionName);
        map.put("type", "android");
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        // Only the signed map is sent here, with no auth header, unlike the other three methods in
        // this class.
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getVersion(map);
    }

    @Override
    public Observable<JsonBean<UnReadBean>> requestUnRead() {
        // Only the timestamp is signed, so the request's user context comes solely from the
        // session header.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getUnRead(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<ImLoginBean>> requestImLogin() {
        // This builds the same request as LiveRoomApi.loadImLogin: a signed timestamp sent to
        // getImSign with the current session's header.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getImSign(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
