/*
 * Builds the signed parameter map for one page of the live archive and passes it, with an auth
 * header made from the current session id, to getLiveLog on the shared ApiClient service. The
 * Observable from that call is returned for the presenter to subscribe to.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.contract.LiveArchiveContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class LiveArchiveApi implements LiveArchiveContract.Model {
    @Override
    public Observable<JsonBean<MyLiveBean>> requestLiveArchive(int page) {
        // Raw map. page is stored as text before signing, e.g. page 3 becomes "3".
        TreeMap requestMap = new TreeMap();
        // TreeMap keeps keys sorted, so at signing the map iterates page then time, and once sign
        // is added it iterates page, sign, time.
        requestMap.put("time", CommonUtils.getServerTimestamp());
        requestMap.put("page", page+"");
        String sign = CommonUtils.signParams(requestMap);
        // Added after signing, so the sign covers only time and page.
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .getLiveLog(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()),requestMap);
    }
}
