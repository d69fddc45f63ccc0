/*
 * Builds signed requests for the paged list of followed users and for changing follow status, and
 * returns the service Observables unsubscribed. Each method puts the server timestamp and its
 * parameters into a TreeMap, whose keys iterate in sorted order, and signs it. It adds "sign" only
 * afterward, so the signature excludes itself. The header carries UserSession's current session
 * id.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FollowContract2;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class FollowApi implements FollowContract2.Model {
    @Override
    public Observable<JsonBean<GaunZhuBean>> requestFollowList(int page) {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        // The int page becomes its decimal text, so page 2 is sent as "2".
        requestMap.put("page", page + "");
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .getFollowList(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }

    //是否关注用户 或 取消关注
    @Override
    public Observable<JsonBean<BeanNo>> requestFollow(String idolUserId, String status) {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        requestMap.put("idol_user_id", idolUserId);
        requestMap.put("status", status);
        // The follow change goes to setFansState, the same service method that
        // FansApi.requestFollow uses.
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .setFansState(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }
}
