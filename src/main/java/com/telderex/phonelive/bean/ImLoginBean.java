/*
 * Holds identifier and user_sig strings; the getter for user_sig is named getUserSig, not
 * getUser_sig.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:IM登录信息（账号和签名）
 * </>
 */

public class ImLoginBean {

    private String identifier;
    private String user_sig;

    public String getIdentifier() {
        return identifier;
    }

    public String getUserSig() {
        return user_sig;
    }
}
