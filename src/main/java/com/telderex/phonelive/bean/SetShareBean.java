/*
 * Single-value response: getCode returns the share code as received, or null when absent.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:视频分享（code 拼在分享链接上）
 * </>
 */

public class SetShareBean {

    private String code;

    public String getCode() {
        return code;
    }
}
