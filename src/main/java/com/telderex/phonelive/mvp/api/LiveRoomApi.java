/*
 * Implements the live-room model with ten request builders that share one shape. Each fills a
 * TreeMap with a server timestamp and its own fields, computes a sign over that map and stores it
 * under "sign". It then passes the map, with an auth header built from the current session id, to
 * one ApiService method. No state is kept between calls, and each method returns the service's
 * Observable without subscribing, so nothing is sent until the caller subscribes.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.ActionBBean;
import com.telderex.phonelive.bean.ActionBBean2;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.GiftSendBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.mvp.contract.LiveGiftContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class LiveRoomApi implements LiveGiftContract.LiveGiftModel {


    @Override
    public Observable<JsonBean<BeanNo>> loadBlockState(String roomId) {
        // A TreeMap orders its keys by natural String order, so this map iterates as room_id, then
        // time, whatever order the puts run in. Once added, "sign" falls between those two.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("room_id", roomId);
        // The sign is taken before "sign" itself is put, so its input is exactly the timestamp and
        // the room id.
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        // The room id goes to the leaveLive endpoint, and the BeanNo response is returned as the
        // Observable's payload.
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").leaveLive(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<ImLoginBean>> loadImLogin() {
        // Nothing is passed in, so the signed map holds only the timestamp. The only per-user
        // input is the session id placed in the header for getImSign.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getImSign(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);

    }

    @Override
    public Observable<JsonBean<LiveOtherInfo>> loadLiveInfo(String liveUid, String roomId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // liveUid goes out under user_id and roomId under room_id, both as given.
        map.put("user_id", liveUid);
        map.put("room_id", roomId);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getLiveUserInfo(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> followUser(String idolUserId, String status) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // The target user goes under idol_user_id and status is forwarded as given. This method
        // does not check either value.
        map.put("idol_user_id", idolUserId);
        map.put("status", status);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").setFansState(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<GiftSendBean>> sendGift(String roomId, String giftId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("room_id", roomId);
        map.put("gif_id", giftId);
        // The quantity field is always the text "1", and the gift id travels under the key gif_id.
        map.put("num", "1");
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").sendGift(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> kickUser(String roomId, String userId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // Both ids are forwarded to kickUser unchanged. An empty string is kept as an empty value
        // in the map.
        map.put("room_id", roomId);
        map.put("user_id", userId);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").kickUser(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> sendMessage(String roomId, String content, String ext) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("room_id", roomId);
        // content is stored under user_id and ext under tag, and the request goes to setMsgAllow.
        map.put("user_id", content);
        map.put("tag", ext);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").setMsgAllow(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> reportUser(String liveUid, String roomId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // liveUid goes out as user_id and roomId as tag, and the request goes to setRoomAdmin.
        map.put("user_id", liveUid);
        map.put("tag", roomId);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").setRoomAdmin(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<ActionBBean>> loadAction() {
        TreeMap<String, String> map = new TreeMap<>();
        // As in loadImLogin, only the timestamp is signed, and the request goes to startActionB.
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").startActionB(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<ActionBBean2>> loadAction2(int b_time) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // The map holds only strings, so the int is turned into decimal text. For example, b_time
        // 30 becomes "30" and -5 becomes "-5".
        map.put("b_time", "" + b_time);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getActionB(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
