// Stand-in for Tencent LiteAV UGC's TXVideoEditer: no video is decoded or encoded. Thumbnails are
// grey bitmaps; preview playback reports progress every 100 ms and then finishes; generateVideo
// copies the source file to the output path (the cut range is not applied) and reports complete
// with retCode 0 (-1 if the copy fails). All callbacks run on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {
    private static final int PREVIEW_TICK_MS = 100;

    /** Preview playback callbacks. */
    private final Handler previewHandler = new Handler(Looper.getMainLooper());
    /** Thumbnail and generate callbacks, which cancel() drops. */
    private final Handler workHandler = new Handler(Looper.getMainLooper());

    private String videoPath;
    private TXVideoEditConstants.TXPreviewParam previewParam;
    private TXVideoPreviewListener previewListener;
    private TXThumbnailListener thumbnailListener;
    private TXVideoGenerateListener generateListener;
    private TXVideoProcessListener processListener;
    private long cutStart;
    private long cutEnd;
    private int videoBitrate;
    private long playPosition;
    private long playEnd;
    private boolean playing;

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Runnable previewTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (previewListener != null) {
                previewListener.onPreviewProgress((int) playPosition);
            }
            if (playPosition >= playEnd) {
                playing = false;
                if (previewListener != null) {
                    previewListener.onPreviewFinished();
                }
            } else {
                playPosition = Math.min(playPosition + PREVIEW_TICK_MS, playEnd);
                previewHandler.postDelayed(this, PREVIEW_TICK_MS);
            }
        }
    };

    public TXVideoEditer(Context context) {
    }

    /** Answers 0, or -100001 (source not found) when the file is missing. */
    public int setVideoPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return -100001;
        }
        videoPath = path;
        cutStart = 0;
        cutEnd = TXVideoInfoReader.DURATION_MS;
        return 0;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        // The param is only kept; no frame is ever drawn into its videoView, whereas the SDK
        // renders the preview there.
        previewParam = param;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        thumbnailListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void getThumbnail(final int count, final int width, final int height, boolean fast,
                             final TXThumbnailListener listener) {
        // fast is ignored here, while the SDK uses it to choose quicker, less exact frame
        // extraction.
        for (int i = 0; i < count; i++) {
            final int index = i;
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.GRAY);
                    if (listener != null) {
                        listener.onThumbnail(index, index * TXVideoInfoReader.DURATION_MS / count, bitmap);
                    }
                }
            });
        }
    }

    public void previewAtTime(long timeMs) {
        // Only the position moves; the SDK shows the frame at that time in the preview view.
        stopPlay();
        playPosition = timeMs;
    }

    public void startPlayFromTime(long startMs, long endMs) {
        previewHandler.removeCallbacksAndMessages(null);
        playPosition = startMs;
        playEnd = Math.max(startMs, endMs);
        playing = true;
        previewHandler.post(previewTick);
    }

    public void pausePlay() {
        playing = false;
        previewHandler.removeCallbacksAndMessages(null);
    }

    public void resumePlay() {
        if (!playing && playPosition < playEnd) {
            playing = true;
            previewHandler.post(previewTick);
        }
    }

    public void stopPlay() {
        playing = false;
        previewHandler.removeCallbacksAndMessages(null);
    }

    public void setCutFromTime(long startMs, long endMs) {
        cutStart = startMs;
        cutEnd = endMs;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void generateVideo(int resolution, final String outputPath) {
        // The resolution argument and the bitrate from setVideoBitrate are ignored, while the SDK
        // re-encodes at the chosen resolution and bitrate.
        workHandler.removeCallbacksAndMessages(null);
        final String source = videoPath;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generateListener != null) {
                    generateListener.onGenerateProgress(0f);
                }
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                        try {
                            copy(source, outputPath);
                            result.retCode = 0;
                            result.descMsg = "";
                            if (generateListener != null) {
                                generateListener.onGenerateProgress(1f);
                            }
                        } catch (IOException e) {
                            result.retCode = -1;
                            result.descMsg = "视频生成失败: " + e.getMessage();
                        }
                        if (generateListener != null) {
                            generateListener.onGenerateComplete(result);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        workHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stopPlay();
        cancel();
        previewListener = null;
        thumbnailListener = null;
        generateListener = null;
        processListener = null;
    }

    private static void copy(String source, String target) throws IOException {
        if (source == null || target == null) {
            throw new IOException("no source or output path");
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
