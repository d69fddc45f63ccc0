/*
 * Wraps one Handler bound to the main looper, created at class load, so any thread can post work
 * onto the UI thread through whichever of the three getters it calls.
 */
package com.telderex.phonelive.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler，三个方法返回同一个实例
 */
public class MainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return handler;
    }

    public static Handler getInstance() {
        return handler;
    }

    public static Handler getHandler() {
        return handler;
    }
}
