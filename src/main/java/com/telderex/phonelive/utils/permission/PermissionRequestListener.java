package com.telderex.phonelive.utils.permission;

/**
 * 请求权限的回调
 */
public interface PermissionRequestListener {

    /**
     * @param permission 权限全名
     * @param mustUse    是否必要权限
     */
    void onResult(String permission, boolean mustUse, PermissionCallback callback);
}
