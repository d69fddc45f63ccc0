// Stand-in for Tencent LiteAV's TXLiveBase: takes the licence and ignores it; no licence check
// ever passes (see TXLivePusher.startPusher).
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return instance;
    }

    public void setLicence(Context context, String url, String key) {
    }
}
