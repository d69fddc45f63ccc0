/*
 * Loads another user's profile and video pages and sends follow or block state for that user
 * through the shared ApiClient service. Each method signs a TreeMap of a server timestamp and its
 * fields with CommonUtils.signParams, adding sign last. It then sends the map with an auth header
 * from the current UserSession id. No state is held between calls.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.OtherUserInfo;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.UserProfileContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

public class UserProfileImpl implements UserProfileContract.UserProfileModel {
    
    /**
     * uid goes under user_id to getOtherUserInfo, and the reply is an OtherUserInfo.
     */
    @Override
    public Observable<JsonBean<OtherUserInfo>> loadUserInfo(String uid) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("user_id", uid);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getOtherUserInfo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends the same idol_user_id and status request to setFansState as the other models'
     * followUser.
     */
    @Override
    public Observable<JsonBean<BeanNo>> followUser(String uid, String status) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("idol_user_id", uid);
        params.put("status", status);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .setFansState(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * The reply is a VideoBean page, the same type that VideoPageImpl and VideoRemoteImpl load.
     */
    @Override
    public Observable<JsonBean<VideoBean>> loadVideo(int page, String uid) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        // Page goes out as decimal text, e.g. 2 becomes "2"; uid is sent under "uid" to
        // getSelfVideos.
        params.put("page", "" + page);
        params.put("uid", uid);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getSelfVideos(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends uid under block_user_id with status to blockFan, rather than to setFansState as
     * followUser does.
     */
    @Override
    public Observable<JsonBean<BeanNo>> cancelFollow(String uid, String status) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("block_user_id", uid);
        params.put("status", status);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .blockFan(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
