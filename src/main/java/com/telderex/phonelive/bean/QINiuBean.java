/*
 * Upload credential: token authorises the upload and key names the object. All three values stay
 * null when the response omits them, so a null action_url leaves no base to build the file address
 * on.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:七牛上传凭证；文件地址 = action_url + "/" + 上传的key
 * </>
 */

public class QINiuBean {

    private String token;
    private String key;
    private String action_url;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public String getAction_url() {
        return action_url;
    }
}
