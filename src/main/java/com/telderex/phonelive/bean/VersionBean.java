/*
 * Update-check result with the version text, download url and must flag. must defaults to false
 * when the response omits it, so a missing flag reads as an optional update.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:版本信息（must 为强制更新）
 * </>
 */

public class VersionBean {

    private String version;
    private String url;
    private boolean must;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMust() {
        return must;
    }
}
