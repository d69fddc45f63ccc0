/*
 * Keeps one short-video editing session shared between screens. One screen stores the
 * TXVideoEditer and its video info, and later screens read them back along with the cut range and
 * thumbnails. The manager registers itself as the editer's preview listener and fans progress and
 * completion out to registered listeners. reset clears only the edit choices; clear ends the
 * session but leaves releasing the editer to its owner.
 */
package com.telderex.phonelive.utils.smallvideo;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频编辑会话：预处理页创建编辑器和视频信息交给这里，发布页取用；
 * 保存裁剪区间、缩略图，并把编辑器的预览进度转发给监听者
 */
public class SmallVideoManager implements TXVideoEditer.TXVideoPreviewListener {
    private static SmallVideoManager instance;

    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long cutStartTime;
    private long cutEndTime;
    private boolean reverse;
    /**
     * The list is returned as is by getThumbnailList, so callers see later additions and the
     * clear() call.
     */
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final List<SmallVideoEditListener> listeners = new ArrayList<>();

    public static SmallVideoManager getInstance() {
        if (instance == null) {
            synchronized (SmallVideoManager.class) {
                if (instance == null) {
                    instance = new SmallVideoManager();
                }
            }
        }
        return instance;
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    /**
     * Setting a non-null editer installs this manager as its preview listener; a replaced editer
     * keeps the old registration.
     */
    public void setEditer(TXVideoEditer editer) {
        this.editer = editer;
        if (editer != null) {
            editer.setTXVideoPreviewListener(this);
        }
    }

    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setCutTime(long startTime, long endTime) {
        cutStartTime = startTime;
        cutEndTime = endTime;
    }

    public long getCutStartTime() {
        return cutStartTime;
    }

    public long getCutEndTime() {
        return cutEndTime;
    }

    /**
     * 裁剪后的时长，毫秒
     */
    public int getCutDuration() {
        // For example, a cut from 2000 to 12000 ms gives 10000. Before setCutTime, or after reset,
        // the result is 0.
        return (int) (cutEndTime - cutStartTime);
    }

    public void addThumbnail(long timeMs, Bitmap bitmap) {
        thumbnails.add(bitmap);
    }

    public List<Bitmap> getThumbnailList() {
        return thumbnails;
    }

    /**
     * 是否倒放
     */
    public boolean isReverse() {
        return reverse;
    }

    public void addEditListener(SmallVideoEditListener listener) {
        // Null and repeated listeners are ignored, so each listener gets one call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEditListener(SmallVideoEditListener listener) {
        listeners.remove(listener);
    }

    /**
     * 重置编辑状态（裁剪区间、倒放）
     */
    public void reset() {
        // Only the edit choices are reset; the editer, video info, thumbnails and listeners stay.
        cutStartTime = 0;
        cutEndTime = 0;
        reverse = false;
    }

    /**
     * 结束会话：放开编辑器、视频信息、缩略图和监听者（编辑器由使用者release）
     */
    public void clear() {
        if (editer != null) {
            // The editer's listener is cleared so a still-running preview no longer calls into
            // this manager.
            editer.setTXVideoPreviewListener(null);
        }
        editer = null;
        videoInfo = null;
        thumbnails.clear();
        listeners.clear();
    }

    @Override
    public void onPreviewProgress(int time) {
        // Iterating over a copy lets a listener remove itself during the callback without a
        // ConcurrentModificationException.
        for (SmallVideoEditListener listener : new ArrayList<>(listeners)) {
            listener.onPlayProgress(time);
        }
    }

    @Override
    public void onPreviewFinished() {
        for (SmallVideoEditListener listener : new ArrayList<>(listeners)) {
            listener.onPlayCompleted();
        }
    }

    public interface SmallVideoEditListener {
        void onPlayProgress(int progress);

        void onPlayCompleted();
    }
}
