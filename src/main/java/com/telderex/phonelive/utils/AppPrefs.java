/*
 * Keeps small app settings in two SharedPreferences files behind a lazily created singleton:
 * "Flag" for the login uid and token, search history and per-token times, and "codeShare" for the
 * app version code. Each setter writes through a long-lived editor and commits synchronously. The
 * constructor reads MyApplication.context, so that must be set before the first getInstance call.
 * Keeping the version code in its own file means clearFlags, which wipes only "Flag", never loses
 * it.
 */
package com.telderex.phonelive.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telderex.phonelive.MyApplication;

public class AppPrefs {

    private static AppPrefs instance;

    private SharedPreferences flagPrefs;
    /**
     * One editor per file is reused for every write; puts made on it stay pending until the next
     * commit.
     */
    private SharedPreferences.Editor flagEditor;

    private SharedPreferences codeSharePrefs;
    private SharedPreferences.Editor codeShareEditor;

    private final String uidKey = "uid"; // 存储uid 的Key
    private final String tokenKey = "token"; // 存储token 的Key
    private final String officialMsgTimeKey = "official_msg_time";
    private final String collectMsgTimeKey = "collect_msg_time";
    private final String followMsgTimeKey = "follow_msg_time";
    private final String serverMsgTimeKey = "server_msg_time";
    private final String appVersionCodeKey = "app_version_code";
    private final String searchListKey = "search_list";
    private final String actionBTimeKey = "action_b_time";

    public AppPrefs() {

        flagPrefs = MyApplication.context.getSharedPreferences("Flag", Context.MODE_PRIVATE);
        flagEditor = flagPrefs.edit();

        codeSharePrefs = MyApplication.context.getSharedPreferences("codeShare", Context.MODE_PRIVATE);
        codeShareEditor = codeSharePrefs.edit();
    }


    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    public void setActionBTime(String value) {
        // The stored key is actionBTimeKey joined with the current token, so each token keeps its
        // own value; token "abc" gives key "action_b_timeabc". After the token changes,
        // getActionBTime returns "" until a new time is set.
        flagEditor.putString(actionBTimeKey + UserSession.getInstance().getToken(), value).commit();
    }

    public String getActionBTime() {
        String time = flagPrefs.getString(actionBTimeKey + UserSession.getInstance().getToken(), "");
        return time;
    }

    //清除配置信息
    public void clearFlags() {
        // Removes the uid, token, search list and every per-token time at once; the version code
        // stays.
        flagEditor.clear().commit();
    }

    public void setSearchList(String list) {
        flagEditor.putString(searchListKey, list).commit();
    }

    public String getSearchList() {
        String list = flagPrefs.getString(searchListKey, "");
        return list;
    }

    public void removeSearchList() {
        flagEditor.remove(searchListKey).commit();
    }

    //应用版本号
    public void setAppVersionCode(int value) {
        codeShareEditor.putInt(appVersionCodeKey, value).commit();
    }

    public int getAppVersionCode() {
        // -1 means no version code has been saved yet.
        int code = codeSharePrefs.getInt(appVersionCodeKey, -1);
        return code;
    }

    //保存用户的uid和token
    public void saveUser(String uid, String token) {
        // Both puts go into one commit, so uid and token are written together.
        flagEditor.putString(uidKey, uid);
        flagEditor.putString(tokenKey, token);
        flagEditor.commit();
    }

    //获取用户的uid和token，返回值为String数组，为空则不存在
    public String[] getUser() {
        String uid = flagPrefs.getString(uidKey, "");
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        String token = flagPrefs.getString(tokenKey, "");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // Index 0 is the uid and index 1 the token.
        return new String[]{uid, token};
    }

}
