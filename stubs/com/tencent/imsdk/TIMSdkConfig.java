// Stand-in for Tencent IM's TIMSdkConfig: the app id is kept; the IM stand-in's server comes from the
// phonelive.server system property instead.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }
}
