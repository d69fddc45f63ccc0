/*
 * Logging hook whose log method ignores its message entirely.
 */
package com.telderex.phonelive.utils;

public class LogUtils {

    public static void log(String message) {
    }
}
