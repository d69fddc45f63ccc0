/*
 * Sends one key/value pair to updateUser as a signed, authenticated request stamped with the
 * server time, and returns the service's Observable for the caller to subscribe to.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FeedbackContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class ConfigApi implements FeedbackContract.FeedbackModel {
    @Override
    public Observable<JsonBean<BeanNo>> submitFeedback(String key, String val) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("key", key);
        map.put("val", val);
        map.put("time", CommonUtils.getServerTimestamp());
        // Signing happens only after key, val and time are in. Any field put into the map after
        // this line would not be part of the sign value computed here.
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").updateUser(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
