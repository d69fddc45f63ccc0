/*
 * Receives one map from each permission name to its PermissionState.
 */
package com.telderex.phonelive.utils.permission;

import java.util.Map;

public abstract class PermissionResultCallback {

    /**
     * 所有权限的回调
     *
     * @param result 权限集合
     */
    public abstract void onResults(Map<String, PermissionState> result);


}
