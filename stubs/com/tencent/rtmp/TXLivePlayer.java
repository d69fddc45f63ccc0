// Stand-in for Tencent LiteAV's TXLivePlayer: no stream is decoded; after startPlay (and resume, if
// the start was not yet reported) it reports PLAY_EVT_PLAY_BEGIN and PLAY_EVT_RCV_FIRST_I_FRAME to
// the listener on the main looper. A live stream has no end, so no PLAY_EVT_PLAY_END follows.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;
    private boolean playing;
    private boolean paused;
    private boolean beginReported;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    /** Answers 0, or -1 for an empty address. */
    public int startPlay(String url, int playType) {
        // playType is ignored here, while the SDK uses it to choose the protocol the address is
        // played with.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        handler.removeCallbacksAndMessages(null);
        playing = true;
        paused = false;
        beginReported = false;
        reportBegin();
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            if (!beginReported) {
                reportBegin();
            }
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    /** Nothing is ever recorded from the stream: answers -1. */
    public int stopRecord() {
        return -1;
    }

    private void reportBegin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                beginReported = true;
                send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
                send(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
            }
        });
    }

    private void send(int event) {
        ITXLivePlayListener l = listener;
        if (l != null && playing) {
            Bundle param = new Bundle();
            param.putLong("EVT_TIME", System.currentTimeMillis());
            l.onPlayEvent(event, param);
        }
    }
}
