// Stand-in for Tencent LiteAV's TXVodPlayer: no file is decoded; each clip plays for a fixed 10 s.
// startPlay reports PLAY_EVT_VOD_PLAY_PREPARED (2013); playing (autoplay, or resume) reports
// PLAY_EVT_PLAY_BEGIN (2004) and PLAY_EVT_RCV_FIRST_I_FRAME (2003), then PLAY_EVT_PLAY_PROGRESS
// (2005) every second with EVT_PLAY_PROGRESS/EVT_PLAY_DURATION (s) and the _MS keys (ms), then
// PLAY_EVT_PLAY_END (2006). Events go to the listener on the main looper; pause/stop stop them,
// and resume after the end plays the clip again from the start.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int DURATION_MS = 10000;
    private static final int TICK_MS = 1000;

    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int ENDED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean mute;
    private int renderMode;
    private int renderRotation;
    private int state = IDLE;
    private boolean playWhenPrepared;
    private boolean begun;
    private int positionMs;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            state = PREPARED;
            send(2013, null);
            // The listener may have called resume() already.
            if (state == PREPARED && playWhenPrepared) {
                play();
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) {
                return;
            }
            if (!begun) {
                begun = true;
                send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
                send(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, null);
            } else {
                positionMs = Math.min(positionMs + TICK_MS, DURATION_MS);
            }
            if (state != PLAYING) {
                return;
            }
            Bundle progress = new Bundle();
            progress.putInt("EVT_PLAY_PROGRESS", positionMs / 1000);
            progress.putInt("EVT_PLAY_DURATION", DURATION_MS / 1000);
            progress.putInt("EVT_PLAY_PROGRESS_MS", positionMs);
            progress.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
            send(2005, progress);
            if (state != PLAYING) {
                return;
            }
            if (positionMs >= DURATION_MS) {
                state = ENDED;
                send(TXLiveConstants.PLAY_EVT_PLAY_END, null);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Answers 0, or -1 for an empty address. */
    public int startPlay(String url) {
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(url)) {
            state = IDLE;
            return -1;
        }
        state = PREPARING;
        playWhenPrepared = autoPlay;
        begun = false;
        positionMs = 0;
        handler.post(prepared);
        return 0;
    }

    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
            handler.removeCallbacks(tick);
        } else if (state == PREPARING) {
            playWhenPrepared = false;
        }
    }

    public void resume() {
        if (state == PREPARING) {
            playWhenPrepared = true;
        } else if (state == PREPARED || state == PAUSED) {
            play();
        } else if (state == ENDED) {
            begun = false;
            positionMs = 0;
            play();
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        state = IDLE;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    private void play() {
        state = PLAYING;
        handler.removeCallbacks(tick);
        // The first tick reports the start at once; later ticks come a second apart.
        if (begun) {
            handler.postDelayed(tick, TICK_MS);
        } else {
            handler.post(tick);
        }
    }

    private void send(int event, Bundle param) {
        ITXVodPlayListener l = listener;
        if (l != null) {
            l.onPlayEvent(this, event, param != null ? param : new Bundle());
        }
    }
}
