// Stand-in for Tencent LiteAV UGC's TXRecordCommon: the recorder's config, result and listener types.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static final class TXUGCSimpleConfig {
        public int videoQuality = 1;
        public boolean isFront = true;
        public boolean touchFocus = true;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean needEdit = true;
    }

    public static final class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
