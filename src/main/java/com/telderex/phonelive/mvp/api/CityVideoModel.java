/*
 * Requests one page of videos for a city from the getNearbyVideos endpoint, signing the parameters
 * and sending the current session's auth header.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoSearchContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class CityVideoModel implements VideoSearchContract.VideoSearchModel {

    @Override
    public Observable<JsonBean<VideoBean>> loadVideoWithTag(int page, String city) {
        TreeMap params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        // The page is sent as text, so page 2 becomes "2"; TreeMap keeps the keys sorted (city,
        // page, time) when signParams reads them.
        params.put("page", page + "");
        params.put("city", city);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getNearbyVideos(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }

}
