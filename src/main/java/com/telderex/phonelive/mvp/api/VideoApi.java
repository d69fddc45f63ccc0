/*
 * Implements LiveReplayContract.LiveReplayModel with two signed, authenticated requests: a tagged,
 * paged list from getVideos and a joinLive request for one room. Each fills a TreeMap with a
 * server timestamp and its fields, adds the sign last, and returns the service's Observable
 * unsubscribed.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.LiveReplayContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class VideoApi implements LiveReplayContract.LiveReplayModel {
    @Override
    public Observable<JsonBean<VideoBean>> loadVideo(int page, String tag) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // page becomes decimal text, for example 4 becomes "4", and tag is passed through
        // unchanged.
        map.put("page", page + "");
        map.put("tag", tag);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getVideos(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<LookLiveBean>> loadLookLive(String roomNum, String uid) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("room_id", roomNum);
        // uid goes out under type_value, the key each joinLive builder in these files uses for its
        // second field.
        map.put("type_value", uid);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").joinLive(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
