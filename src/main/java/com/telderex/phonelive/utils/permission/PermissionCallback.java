package com.telderex.phonelive.utils.permission;

/**
 * 权限回调
 */
public interface PermissionCallback {

}
