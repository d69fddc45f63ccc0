/*
 * Gets an upload token for a given type and records an uploaded video with its cover, tag and
 * music fields. The token call carries no auth header, while submitUpload sends one from the
 * current UserSession id. Both methods put the CommonUtils.signParams result into their TreeMap
 * last.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.contract.QiniuUploadContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

/**
 * Minimal data access implementation for video publish.
 */
public class VideoPublishImpl implements QiniuUploadContract.QiniuUploadModel {

    /**
     * Makes the same getQiniuToken call as LiveCreateImpl.loadQiniuToken, except that the caller
     * picks type instead of the fixed header.
     */
    @Override
    public Observable<JsonBean<QINiuBean>> loadQiniuToken(String type) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("type", type);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getQiniuToken(params);
    }

    /**
     * The keys differ from the parameter names: description goes as info, coverUrl as bg_img,
     * musicName as video_info, musicUrl as music_id and musicImg as city, while videoUrl and tag
     * keep their names. sign covers all eight entries put before it.
     */
    @Override
    public Observable<JsonBean<BeanNo>> submitUpload(String description, String coverUrl, String videoUrl, String tag,
                                            String musicName, String musicUrl, String musicImg) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("info", description);
        params.put("bg_img", coverUrl);
        params.put("video_url", videoUrl);
        params.put("tag", tag);
        params.put("video_info", musicName);
        params.put("music_id", musicUrl);
        params.put("city", musicImg);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .addVideo(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
