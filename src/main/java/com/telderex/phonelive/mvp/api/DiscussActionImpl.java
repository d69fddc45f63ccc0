/*
 * Builds the signed form requests for the comment, like, collect and share actions and hands each
 * one to the shared ApiClient service. Every method follows the same order. It fills a TreeMap
 * with a server timestamp and the call's fields, then computes sign over that map, then calls the
 * service with an auth header made from the current UserSession id. The class has no fields, so
 * its calls share only ApiClient and UserSession and may be made in any order. Each method returns
 * the service's Observable without subscribing or choosing threads, so the caller does both.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.mvp.contract.ShareContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

/**
 * Minimal data access implementation for share/discuss actions.
 */
public class DiscussActionImpl implements ShareContract.ShareModel {
    
    /**
     * Sends commentId under idol_user_id, with status, to setFansState. These are the same
     * endpoint and keys that the followUser methods of the other models send. The reply carries a
     * BeanNo.
     */
    @Override
    public Observable<JsonBean<BeanNo>> deleteComment(String commentId, String status) {
        // TreeMap iterates its keys in ascending order, so signParams sees the entries in one
        // fixed order whatever order they were put in.
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("idol_user_id", commentId);
        params.put("status", status);
        // sign must be put last, because signParams covers only the entries present when it runs;
        // a field put after this line would go out without being part of the signature.
        params.put("sign", CommonUtils.signParams(params));
        // The auth header is rebuilt from UserSession's current session id on every call, so a
        // change of session applies to the next request.
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .setFansState(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends callbackId as id and value as status to likeVideo.
     */
    @Override
    public Observable<JsonBean<BeanNo>> likeComment(String callbackId, String value) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("id", callbackId);
        params.put("status", value);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .likeVideo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends the same id and status keys as likeComment above; only the endpoint differs, which
     * here is collectVideo.
     */
    @Override
    public Observable<JsonBean<BeanNo>> cancelFollow(String callbackId, String value) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("id", callbackId);
        params.put("status", value);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .collectVideo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * parentId goes under to_discuss_id next to video_id and the comment text under content; the
     * reply is a ToPingLunBean.
     */
    @Override
    public Observable<JsonBean<ToPingLunBean>> sendComment(String vid, String parentId, String text) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("video_id", vid);
        params.put("to_discuss_id", parentId);
        params.put("content", text);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .addComment(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * The page goes out as decimal text, so page 3 is sent as "3". The reply is a PingLunBean for
     * that video.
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
     * Sends uid under discuss_id with tag as status to the likeComment endpoint.
     */
    @Override
    public Observable<JsonBean<BeanNo>> reportComment(String uid, String tag) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("discuss_id", uid);
        params.put("status", tag);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .likeComment(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
    
    /**
     * Sends vid under id to setVideoShare. VideoRemoteImpl.loadShare also routes through this
     * method.
     */
    @Override
    public Observable<JsonBean<SetShareBean>> loadShare(String vid) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("id", vid);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .setVideoShare(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
