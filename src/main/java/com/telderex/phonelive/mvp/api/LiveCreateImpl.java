/*
 * Requests the creation of a live room and a Qiniu upload token. Each request is a TreeMap of
 * fields signed by CommonUtils.signParams and sent through the shared ApiClient service.
 * createLive also sends an auth header from UserSession, while loadQiniuToken sends only the
 * signed fields. No state is kept, so the two calls may be made in either order.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.CreatLiveBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.contract.CreateLiveContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

/**
 * Minimal data access implementation for live creation.
 */
public class LiveCreateImpl implements CreateLiveContract.CreateLiveModel {

    /**
     * The arguments go out under keys that differ from their names: title as tag, streamUrl as
     * title, sdkType as city, typeId as type and typeName as type_value. time is added after them
     * and sign last, so the signature covers all seven entries put before it.
     */
    @Override
    public Observable<JsonBean<CreatLiveBean>> createLive(String typeId,
                                                 String typeName,
                                                 String title,
                                                 String liveImg,
                                                 String streamUrl,
                                                 String sdkType) {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("type", typeId);
        params.put("type_value", typeName);
        params.put("tag", title);
        params.put("img", liveImg);
        params.put("title", streamUrl);
        params.put("city", sdkType);
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .createLive(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }

    /**
     * Asks getQiniuToken for a token with type fixed to header. Unlike createLive, it passes no
     * auth header, so the request carries only time, type and sign.
     */
    @Override
    public Observable<JsonBean<QINiuBean>> loadQiniuToken() {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("type", "header");
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance().getApiService("https://api.livestream.example/")
            .getQiniuToken(params);
    }
}
