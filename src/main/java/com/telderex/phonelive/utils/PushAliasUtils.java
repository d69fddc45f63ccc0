/*
 * Initializes JPush and sets or deletes this device's push alias, which is built as "yk" plus the
 * user id.
 */
package com.telderex.phonelive.utils;

import cn.jpush.android.api.JPushInterface;

import com.telderex.phonelive.MyApplication;

public class PushAliasUtils {
    /**
     * Sequence number passed to each JPush alias call and advanced afterwards, so each request
     * gets a different number.
     */
    private static int aliasIndex = 1;

    public static void init() {
        JPushInterface.init(MyApplication.getContext());
    }

    public static void setAlias(String uid) {
        JPushInterface.setAlias(MyApplication.getContext(), aliasIndex, "yk" + uid);
        aliasIndex++;
    }

    public static void deleteAlias() {
        JPushInterface.deleteAlias(MyApplication.getContext(), aliasIndex);
        aliasIndex++;
    }
}
