/*
 * Builds two signed requests that carry no auth header. One asks getRandomCode for a code for a
 * mobile number, and the other sends mobile, code and password to findPassword.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.contract.RegisterContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.TreeMap;

import io.reactivex.Observable;

public class SmsApi implements RegisterContract.Model {
    @Override
    public Observable<JsonBean<RandomCodeBean>> requestRandomCode(String mobile, String type, String timestamp) {
        TreeMap<String, String> map = new TreeMap<>();
        // Unlike the other builders in these files, the timestamp here comes from the caller, so
        // the caller decides which time value is signed.
        map.put("time", timestamp);
        map.put("mobile", mobile);
        // This second put replaces the first with the same value, so the map still holds a single
        // mobile entry.
        map.put("mobile", mobile);
        map.put("type", type);
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getRandomCode(map);
    }

    @Override
    public Observable<JsonBean<BeanNo>> register(String mobile, String password, String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", password);
        // Here the timestamp is read from the server clock helper, as in the other builders, and
        // is part of the signed fields.
        map.put("time", CommonUtils.getServerTimestamp());
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").findPassword(map);
    }
}
