/*
 * Maps between time and horizontal position on a VideoProgressView. setCurrentTimeMs turns
 * playback time into a cursor fraction. A touch listener turns finger x into a clamped time and
 * moves the cursor; it reports onProgressChanging while the finger is down or moving and
 * onProgressChanged on release. The view width used for conversion comes from the progress view
 * when one is attached.
 */
package com.telderex.phonelive.utils.smallvideo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telderex.phonelive.weight.RangeSliderViewContainer;
import com.telderex.phonelive.weight.VideoProgressView;

/**
 * 缩略图条的时间控制：播放时移动位置线；手指在缩略图条上拖动时回调正在/已经选中的时间点
 */
public class VideoProgressController {
    private final long duration;
    private VideoProgressView progressView;
    private ProgressChangeListener listener;
    private int viewWidth;

    public VideoProgressController(long durationMs) {
        duration = durationMs;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setVideoProgressView(VideoProgressView view) {
        progressView = view;
        // Every event is consumed, which keeps the stream of move and up events coming. A cancel
        // event reports nothing.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long time = xToTime(event.getX());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setCurrentTimeMs(time);
                        if (listener != null) {
                            listener.onProgressChanging(time);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        setCurrentTimeMs(time);
                        if (listener != null) {
                            listener.onProgressChanged(time);
                        }
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * 裁剪滑块叠加到缩略图条上
     */
    public void addRangeSlider(RangeSliderViewContainer slider) {
        // The slider is added only when it has no parent, since adding a view that already has a
        // parent throws.
        if (progressView != null && slider.getParent() == null) {
            progressView.addView(slider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 缩略图平分缩略图条的宽度，数量不影响时间与位置的换算
     */
    public void setThumbnailCount(int count) {
    }

    public void setViewWidth(int width) {
        viewWidth = width;
        if (progressView != null) {
            progressView.setViewWidth(width);
        }
    }

    public int getViewWidth() {
        // The attached view's width wins over the stored value.
        return progressView != null ? progressView.getViewWidth() : viewWidth;
    }

    public void setCurrentTimeMs(long timeMs) {
        if (progressView != null && duration > 0) {
            // The cursor takes a fraction of the duration: 3000 ms of 10000 gives 0.3. With no
            // duration, the cursor is not moved.
            progressView.setCursorPosition(timeMs / (float) duration);
        }
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    private long xToTime(float x) {
        int width = getViewWidth();
        if (width <= 0) {
            return 0;
        }
        // x is clamped to [0, width]. With width 600 and duration 10000: x 150 gives 2500, x −20
        // gives 0 and x 700 gives 10000.
        return (long) (Math.max(0, Math.min(x, width)) / width * duration);
    }

    public interface ProgressChangeListener {
        void onProgressChanging(long time);

        void onProgressChanged(long time);
    }
}
