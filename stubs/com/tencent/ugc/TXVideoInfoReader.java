// Stand-in for Tencent LiteAV UGC's TXVideoInfoReader: no file is decoded; an existing file is
// taken as a 10 s, 720x1280 clip with a grey cover.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

public class TXVideoInfoReader {
    static final long DURATION_MS = 10000;
    private static final TXVideoInfoReader instance = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance(Context context) {
        return instance;
    }

    /** Answers null when the file is missing. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.duration = DURATION_MS;
        info.fileSize = new File(path).length();
        info.width = 720;
        info.height = 1280;
        info.coverImage = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        info.coverImage.eraseColor(Color.GRAY);
        return info;
    }
}
