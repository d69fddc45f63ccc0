/*
 * Requests one page from the getSelfVideos endpoint. It uses the same signed time-and-page map and
 * session auth header as the other paged video requests.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoLikeContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class VideoRecommendModel implements VideoLikeContract.VideoLikeModel {

    @Override
    public Observable<JsonBean<VideoBean>> loadVideo(int page) {
        TreeMap params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("page", page + "");
        // Computed over time and page only, before sign itself is added to the map.
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getSelfVideos(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);

    }

}
