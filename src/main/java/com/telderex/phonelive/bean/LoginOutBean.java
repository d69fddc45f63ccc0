/*
 * Holds user_id and token strings; neither has a setter, so both are read-only through this class.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:登录结果
 * </>
 */

public class LoginOutBean {

    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
