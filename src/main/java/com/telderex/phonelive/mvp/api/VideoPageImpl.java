/*
 * Fetches one page of recommended videos from getRecommendVideos. It signs the timestamp and page
 * number and sends the current session's auth header.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoHistoryContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

/**
 * Minimal data access implementation for video history.
 */
public class VideoPageImpl implements VideoHistoryContract.VideoHistoryModel {

    /**
     * Only time and page are signed, and page is sent as text, so 0 becomes "0". No bound is
     * checked here, so any int, negative ones included, passes through to the server.
     */
    @Override
    public Observable<JsonBean<VideoBean>> loadVideo(int page) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("page", "" + page);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getRecommendVideos(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
