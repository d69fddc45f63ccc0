/*
 * Implements the message model with two signed, authenticated requests: a paged message list from
 * getMessages and a setFansState call. Each is built as a timestamped TreeMap and sent with the
 * current session's auth header. The returned Observables are not subscribed here.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MesageBean;
import com.telderex.phonelive.mvp.contract.MessageContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class MessageApi implements MessageContract.Model {

    @Override
    public Observable<JsonBean<MesageBean>> requestMessages(int page, String typeVal) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // page is sent as decimal text, so page 1 becomes "1". type carries typeVal unchanged.
        map.put("page", page + "");
        map.put("type", typeVal);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getMessages(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> requestReadMessage(String uid, String id) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // uid goes out under idol_user_id and id under status, the same keys
        // LiveRoomApi.followUser uses for setFansState.
        map.put("idol_user_id", uid);
        map.put("status", id);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").setFansState(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
