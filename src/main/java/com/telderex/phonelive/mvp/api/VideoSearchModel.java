/*
 * Runs a paged keyword search for videos. Keyword, page and type go into a sorted map with a time
 * value, which is signed and sent to searchVideo with the current session's auth header.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoTagContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class VideoSearchModel implements VideoTagContract.VideoTagModel {

    @Override
    public Observable<JsonBean<VideoBean>> loadVideoByKeyword(String keyword, int page, String type) {
        TreeMap params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("search", keyword);
        params.put("page", page + "");
        params.put("type", type);
        // TreeMap order gives signParams page, search, time, type; for page 1 the signed page
        // value is "1".
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .searchVideo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }

}
