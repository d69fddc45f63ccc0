/*
 * Fetches the hot-search list. The only parameters are a time value and the sign computed from it,
 * sent with an auth header built from the session id current at the moment loadHotSearch runs.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.HotSearchBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.HotSearchContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;

import java.util.TreeMap;

public class HotSearchModel implements HotSearchContract.HotSearchModel {

    /**
     * Takes no input. The session is read from UserSession at call time.
     */
    @Override
    public Observable<JsonBean<HotSearchBean>> loadHotSearch() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        // signParams sees only the time entry, since the sign is added after it is computed.
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getHotSearch(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), params);
    }
}
