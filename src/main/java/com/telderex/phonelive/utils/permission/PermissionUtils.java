/*
 * Static permission helpers: Android version checks, reading the permissions the app manifest
 * requests, checking a required list against them, and testing the install-packages and overlay
 * abilities. Each ability counts as allowed on versions before its check existed.
 */
package com.telderex.phonelive.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

final class PermissionUtils {

    /**
     * Check if version is marshmallow and above.
     */
    static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * 获取清单文件中的权限
     */
    static List<String> getManifestPermissions(Context context) {
        PackageManager manager = context.getPackageManager();

        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none; Arrays.asList then
            // throws, and the catch turns that into a null result.
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (Exception e) {
            return null;
        }
    }

    static void checkManifestPermissions(Activity context, List<String> needPermissions) {
        List<String> permissions = getManifestPermissions(context);
        // A null or empty manifest list skips the check, so nothing is thrown.
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        // Throws on the first required permission the manifest lacks, for example CAMERA when only
        // INTERNET is requested.
        for (String p : needPermissions) {
            if (!permissions.contains(p)) {
                throw new RuntimeException("you must add this permission:" + p + " to AndroidManifest");
            }
        }
    }

    static boolean canInstallPackages(Context context) {
        // Below Oreo this returns true without asking the PackageManager.
        if (isOreoOrLater()) {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.canRequestPackageInstalls();
        }
        return true;
    }

    static boolean canDrawOverlays(Context context) {
        if (isMarshmallowOrLater()) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }


}
