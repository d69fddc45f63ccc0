/*
 * Fetches the body at a given address as a raw OkHttp ResponseBody.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.mvp.contract.DownloadContract;
import com.telderex.phonelive.utils.ApiClient;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * Minimal data access for raw response download.
 */
public class RawResponseImpl implements DownloadContract.DownloadModel {

    /**
     * Unlike the signed calls in this package, it sends no timestamp, signature or auth header;
     * the url goes straight to downloadFile.
     */
    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        return ApiClient.getInstance().getApiService("").downloadFile(url);
    }
}
