/*
 * Wraps one MediaPlayer that plays a single audio path at a time. setDataSource resets the player
 * and prepares it synchronously, and playback begins in the prepared callback, which then reports
 * onStart. Three flags carry state between calls: isPrepared gates pause, resume and stop;
 * isPaused lets resume restart only after a pause; and isReleased makes release final. Completion
 * and error both clear isPrepared and currentPath, so the next setDataSource loads from scratch.
 * After release the listener is dropped and the player is not reused.
 */
package com.telderex.phonelive.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

public class AudioPlayer {
    private MediaPlayer player;
    private String currentPath;
    private boolean isPrepared;
    private boolean isReleased;
    private boolean isPaused;
    private PlayerListener listener;

    public interface PlayerListener {
        void onStart();
        void onComplete();
        void onError2();
    }

    /**
     * Playback starts here, not in setDataSource. When isReleased is already set, playback is not
     * started.
     */
    private MediaPlayer.OnPreparedListener preparedListener
            = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (isReleased) {
                release();
            } else {
                player.start();
                isPrepared = true;
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener
            = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            isPrepared = false;
            currentPath = null;
            if (listener != null) {
                listener.onComplete();
            }
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so it also calls the completion
     * listener. A listener can therefore see onError2 followed by onComplete.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            isPrepared = false;
            currentPath = null;
            if (listener != null) {
                listener.onError2();
            }
            return false;
        }
    };

    public AudioPlayer() {
        player = new MediaPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Not prepared (first use, or after stop, completion or error): reset the player and load
        // the new path.
        if (!isPrepared) {
            currentPath = path;
            try {
                player.reset();
                player.setDataSource(path);
                player.setLooping(false);
                player.setVolume(1, 1);
                // Exceptions are printed and swallowed, so callers get no failure signal; onStart
                // simply does not fire.
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Already prepared: the same path is ignored so current playback continues, while a
            // different path stops the player before reloading.
            if (!path.equals(currentPath)) {
                currentPath = path;
                isPrepared = false;
                try {
                    player.stop();
                    player.reset();
                    player.setDataSource(path);
                    player.setLooping(false);
                    player.setVolume(1, 1);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void pause() {
        if (isPrepared && !isReleased) {
            player.pause();
            isPaused = true;
        }
    }
    public void resume() {
        if (isPrepared && !isReleased) {
            // isPaused keeps resume from restarting a player that was never paused.
            if (isPaused) {
                isPaused = false;
                player.start();
            }
        }
    }

    public void stop() {
        if (isPrepared && !isReleased) {
            player.stop();
            isPrepared = false;
            currentPath = null;
        }
    }

    public void release() {
        // Repeated calls skip the player work and only clear the listener again.
        if (!isReleased) {
            if (isPrepared) {
                player.stop();
            }
            player.release();
            isPrepared = false;
            currentPath = null;
        }
        // Set even on repeat calls, so a later onPrepared will not start playback.
        isReleased = true;
        listener = null;
    }
}
