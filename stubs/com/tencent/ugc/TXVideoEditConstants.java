// Stand-in for Tencent LiteAV UGC's TXVideoEditConstants: the editor's parameter and result types.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static final class TXVideoInfo {
        public Bitmap coverImage;
        /** ms */
        public long duration;
        public long fileSize;
        public int width;
        public int height;
    }
}
