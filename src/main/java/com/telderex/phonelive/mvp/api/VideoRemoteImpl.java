/*
 * Loads tagged video pages, dynamics and comments, posts comments, sends follow, like and collect
 * requests, and looks up share data. Every method except loadShare fills a TreeMap with a server
 * timestamp and its fields, puts the CommonUtils.signParams result last, and calls the ApiClient
 * service with an auth header from the current UserSession id. loadShare hands off to
 * DiscussActionImpl, so that request is built in one place. Several methods here send the same
 * keys to the same endpoints as DiscussActionImpl methods with different names.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.CommentContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

public class VideoRemoteImpl implements CommentContract.CommentModel {
    
    /**
     * p goes out as decimal page text and tag unchanged to getVideos; for example, p = 1 is sent
     * as "1".
     */
    @Override
    public Observable<JsonBean<VideoBean>> loadVideo(int p, String tag) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("page", "" + p);
        params.put("tag", tag);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getVideos(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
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
     * Sends uid under id with status to likeVideo. This is the same request that
     * DiscussActionImpl.likeComment builds.
     */
    @Override
    public Observable<JsonBean<BeanNo>> cancelFollow(String uid, String status) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("id", uid);
        params.put("status", status);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .likeVideo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends commentId under id with value as status to collectVideo. This is the same request that
     * DiscussActionImpl.cancelFollow builds.
     */
    @Override
    public Observable<JsonBean<BeanNo>> likeComment(String commentId, String value) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("id", commentId);
        params.put("status", value);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .collectVideo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * did goes under to_discuss_id next to video_id and content, matching
     * DiscussActionImpl.sendComment.
     */
    @Override
    public Observable<JsonBean<ToPingLunBean>> sendComment(String vid, String did, String text) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("video_id", vid);
        params.put("to_discuss_id", did);
        params.put("content", text);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .addComment(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Builds the same video_id and page request for getComments as DiscussActionImpl.loadComments.
     */
    @Override
    public Observable<JsonBean<PingLunBean>> loadComments(String vid, int p) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("video_id", vid);
        params.put("page", "" + p);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getComments(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends commentId under discuss_id with status to the likeComment endpoint. This matches
     * DiscussActionImpl.reportComment rather than DiscussActionImpl.deleteComment, which goes to
     * setFansState.
     */
    @Override
    public Observable<JsonBean<BeanNo>> deleteComment(String commentId, String status) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("discuss_id", commentId);
        params.put("status", status);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .likeComment(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Asks getDynamics for a DongTaiBean page.
     */
    @Override
    public Observable<JsonBean<DongTaiBean>> loadDongTai(int p) {
        // the page goes in as text, as signParams needs String values
        java.util.TreeMap params = new java.util.TreeMap<>();
        // page is put before time here, but the TreeMap orders its keys itself, so signParams sees
        // the same entry order as in the other methods.
        params.put("page", p + "");
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getDynamics(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }

    /**
     * Creates a new DiscussActionImpl on every call; that class has no fields, so nothing carries
     * over between calls.
     */
    @Override
    public Observable<JsonBean<SetShareBean>> loadShare(String vid) {
        // the same share call as the player's model
        return new DiscussActionImpl().loadShare(vid);
    }
}
