/*
 * Asks for version information for the given app version by signing a map of time, version and a
 * fixed type. The map is sent to getVersion without an auth header.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.contract.VersionContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.TreeMap;

public class VersionModel implements VersionContract.VersionModel {

    @Override
    public Observable<JsonBean<VersionBean>> loadVersion(String version) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", CommonUtils.getServerTimestamp());
        params.put("version", version);
        // The type is fixed to "android" and is part of the signed entries.
        params.put("type", "android");
        params.put("sign", CommonUtils.signParams(params));
        return ApiClient.getInstance()
                .getApiService("https://api.live.example/")
                .getVersion(params);
    }

}
