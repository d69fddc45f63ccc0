/*
 * Identifies the device's system flavour from system properties and the build display string, and
 * reads the MIUI major version. Both public methods read properties through the private getProp
 * helper, so every lookup failure collapses to null. That null then turns into the fallback
 * answer.
 */
package com.telderex.phonelive.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统: 1 MIUI, 2 Flyme, 3 Android 6 以上的其他系统, 0 其他
 */
public class RomUtils {

    public static int getRomType() {
        // MIUI is tested first, so a MIUI device on Android 6 or later still returns 1, not 3.
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 3 : 0;
    }

    /**
     * MIUI 9 (V9) 以后用原生的状态栏字体 API
     */
    public static boolean isNewMiui() {
        String version = getProp("ro.miui.ui.version.name");
        try {
            // The property looks like "V9" or "V10": dropping the first character and parsing
            // gives 9 or 10, both true. A null or unparsable value throws and is caught as false.
            return Integer.parseInt(version.substring(1)) >= 9;
        } catch (Exception e) {
            return false;
        }
    }

    private static String getProp(String key) {
        try {
            // SystemProperties is reached by reflection; any failure, including a missing class or
            // method, yields null rather than an exception.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
