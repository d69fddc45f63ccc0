/*
 * Requests one page of the live log from getLiveLog for the current session. Unlike MyLiveApi, no
 * uid is sent, only the page and the timestamp, both signed.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.contract.LiveRecordContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class MyLivePageApi implements LiveRecordContract.Model {

    @Override
    public Observable<JsonBean<MyLiveBean>> requestLiveRecord(int page){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        // The map holds only strings, so the int page is converted to text, for example 3 becomes
        // "3".
        map.put("page", page + "");
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getLiveLog(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }
}
