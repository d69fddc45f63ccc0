// Stand-in for Tencent LiteAV's TXLivePushConfig: holds the push settings; nothing reads them.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    private boolean frontCamera = true;
    private boolean autoRotate;
    private int pauseFlag;
    private Bitmap pauseImg;
    private boolean touchFocus = true;
    private int videoResolution = 1;
    private boolean autoAdjustBitrate;
    private int videoBitrate = 1200;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
        autoRotate = enable;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setTouchFocus(boolean focus) {
        touchFocus = focus;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }
}
