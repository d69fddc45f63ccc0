/*
 * Requests one page from the getCollectedVideos endpoint. It signs time and page and sends an auth
 * header from the UserSession id current at call time.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoFollowContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class VideoListModel implements VideoFollowContract.VideoFollowModel {

    @Override
    public Observable<JsonBean<VideoBean>> loadVideo(int page) {
        TreeMap params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        // The page goes in as text, so 5 becomes "5", and it is covered by the sign.
        params.put("page", page + "");
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getCollectedVideos(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }

}
