/*
 * Holds the logged-in user's state for the whole process in one lazily created instance: token,
 * session id, user profile, server config, unread item, a timestamp and a user name. Each value is
 * read and replaced through plain getters and setters. Nothing is persisted here, so values last
 * only as long as the process.
 */
package com.telderex.phonelive.utils;

import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;

public class UserSession {
    private static UserSession instance;

    private String token;
    private String sessionId;
    private ConfigBean config;
    private UserBean user;
    private long timestamp;
    private UnReadBean.Item unReadItem;
    private String userName;

    /**
     * Creation is checked, then locked on the class and checked again, so concurrent first calls
     * build one instance; later calls skip the lock.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UnReadBean.Item getUnReadItem() {
        return unReadItem;
    }

    public void setUnReadItem(UnReadBean.Item unReadItem) {
        this.unReadItem = unReadItem;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Resets token and session id to empty strings, not null, and drops the user; config, unread
     * item, timestamp and user name are kept.
     */
    public void clearSession() {
        token = "";
        sessionId = "";
        user = null;
    }
}
