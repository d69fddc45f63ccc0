/*
 * Searches users by keyword one page at a time and sets follow state for a result, through the
 * shared ApiClient service. Both methods sign a TreeMap of a server timestamp and their fields,
 * with sign put last, and send it with an auth header from the current UserSession id.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.SearchUserBean;
import com.telderex.phonelive.mvp.contract.SearchUserContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

/**
 * Minimal data access implementation for user search.
 */
public class UserSearchImpl implements SearchUserContract.SearchUserModel {

    /**
     * keyword goes under search, page as decimal text (page 2 is sent as "2") and type unchanged.
     * sign is computed after all four entries, so it covers each of them.
     */
    @Override
    public Observable<JsonBean<SearchUserBean>> searchUser(String keyword, int page, String type) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("search", keyword);
        params.put("page", "" + page);
        params.put("type", type);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .searchUser(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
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
}
