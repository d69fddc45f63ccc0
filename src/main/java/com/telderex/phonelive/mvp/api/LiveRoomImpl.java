/*
 * Wraps the live-room server calls: stopping the stream, updating a room value, fetching the IM
 * signature, sending IM messages, PK search, viewer info, following, kicking, setMsgAllow and
 * setRoomAdmin. Each method builds a TreeMap that starts with a server timestamp and adds its own
 * fields. It then puts the CommonUtils.signParams result last and calls the ApiClient service with
 * an auth header from the current UserSession id. No fields are kept, so no method depends on
 * another having run first.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.bean.StopPushBean;
import com.telderex.phonelive.mvp.contract.LiveRoomContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

public class LiveRoomImpl implements LiveRoomContract.LiveRoomModel {
    
    /**
     * Sends only time and sign to stopLive. The signature therefore covers the timestamp alone,
     * and the reply is a StopPushBean.
     */
    @Override
    public Observable<JsonBean<StopPushBean>> loadStopPush() {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .stopLive(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends vid under key and val under val to updateLive, a generic key/value update whose key
     * the caller chooses.
     */
    @Override
    public Observable<JsonBean<BeanNo>> loadFollow(String vid, String val) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("key", vid);
        params.put("val", val);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .updateLive(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Like loadStopPush, this call carries only time and sign; it asks getImSign for an
     * ImLoginBean.
     */
    @Override
    public Observable<JsonBean<ImLoginBean>> loadImLogin() {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getImSign(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * sid goes under to_uid, type keeps its name, and content goes under action for sendIm.
     */
    @Override
    public Observable<JsonBean<BeanNo>> sendMessage(String sid, String type, String content) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("to_uid", sid);
        params.put("type", type);
        params.put("action", content);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .sendIm(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * val is sent as search, p as decimal page text (p = 1 gives "1") and rid as type to searchPk.
     */
    @Override
    public Observable<JsonBean<LivePkBean>> loadPk(String val, int p, String rid) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("search", val);
        params.put("page", "" + p);
        params.put("type", rid);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .searchPk(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * uid goes under user_id and live under room_id for getLiveUserInfo, which returns a
     * LiveOtherInfo.
     */
    @Override
    public Observable<JsonBean<LiveOtherInfo>> loadLiveInfo(String uid, String live) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("user_id", uid);
        params.put("room_id", live);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getLiveUserInfo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends the same idol_user_id and status request to setFansState that UserProfileImpl,
     * UserSearchImpl and VideoRemoteImpl send from their followUser.
     */
    @Override
    public Observable<JsonBean<BeanNo>> followUser(String uid, String val) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("idol_user_id", uid);
        params.put("status", val);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .setFansState(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * The argument order matches the key order: roomId goes to room_id and userId goes to user_id.
     */
    @Override
    public Observable<JsonBean<BeanNo>> kickUser(String roomId, String userId) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("room_id", roomId);
        params.put("user_id", userId);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .kickUser(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * The first argument, uid, is sent as room_id and the second, live, as user_id, so callers
     * pass the room first. block goes under tag to setMsgAllow.
     */
    @Override
    public Observable<JsonBean<BeanNo>> banUser(String uid, String live, String block) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("room_id", uid);
        params.put("user_id", live);
        params.put("tag", block);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .setMsgAllow(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * uid goes under user_id and block under tag to setRoomAdmin.
     */
    @Override
    public Observable<JsonBean<BeanNo>> reportLive(String uid, String block) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("user_id", uid);
        params.put("tag", block);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .setRoomAdmin(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
