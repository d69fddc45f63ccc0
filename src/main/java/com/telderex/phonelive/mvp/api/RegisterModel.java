/*
 * Makes the two registration calls, asking for a verification code and submitting mobile, code and
 * password. Neither call sends an auth header; each relies only on the signed parameter map.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.contract.PhoneCodeContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.TreeMap;

public class RegisterModel implements PhoneCodeContract.PhoneCodeModel {

    @Override
    public Observable<JsonBean<RandomCodeBean>> requestRandomCode(String mobile, String type, String time) {
        TreeMap<String, String> params = new TreeMap<>();
        // Unlike the other requests, the time is supplied by the caller rather than read from
        // getServerTimestamp, so whatever the caller passes is what gets signed.
        params.put("time", time);
        params.put("mobile", mobile);
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getRandomCode(params);
    }

    @Override
    public Observable<JsonBean<BeanNo>> verifyRandomCode(String mobile, String password, String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        // Insertion order does not matter here; TreeMap sorts the keys to code, mobile, password,
        // time before signing.
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .register(params);
    }
}
