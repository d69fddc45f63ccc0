/*
 * Three permission outcomes, each with a fixed int code from getValue: GRANT 0, DENIED -1, IGNORE
 * -2.
 */
package com.telderex.phonelive.utils.permission;

/**
 * 权限状态
 */
public enum PermissionState {

    GRANT(0),
    DENIED(-1),
    IGNORE(-2);

    private int type;

    private PermissionState(int type) {
        this.type = type;
    }

    /**
     * 获取状态值
     */
    public int getValue() {
        return type;
    }


}
