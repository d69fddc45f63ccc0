/*
 * Builds signed requests for the paged fans list and for setting follow status toward a user, and
 * returns the service Observables without subscribing to them. Both methods fill a TreeMap with
 * the server timestamp and their parameters, sign that map, and only then add the signature under
 * "sign", so the signature never covers its own key. The auth header comes from the session id
 * that UserSession holds at call time.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FansContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class FansApi implements FansContract.Model {

    /**
     * page goes into the map as given; no range or format check happens here.
     */
    @Override
    public Observable<JsonBean<FansBean>> requestFans(String page) {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        requestMap.put("page", page);
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .getFansList(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }

    //是否关注粉丝 或 取消关注
    @Override
    public Observable<JsonBean<BeanNo>> requestFollow(String idolUserId, String status) {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("time", CommonUtils.getServerTimestamp());
        requestMap.put("idol_user_id", idolUserId);
        requestMap.put("status", status);
        String sign = CommonUtils.signParams(requestMap);
        requestMap.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.example/")
                .setFansState(CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), requestMap);
    }
}
