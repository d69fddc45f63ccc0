package com.telderex.phonelive.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.smallvideo.VideoProgressController;

/**
 * 视频裁剪滑块：叠加在缩略图条上，左右两个把手选择起止时间，中间为选中区域的边框。
 * 松手后回调 DurationChangeListener
 */
public class RangeSliderViewContainer extends FrameLayout {
    private View leftHandle;
    private View rightHandle;
    private View frame;
    private int handleWidth;
    private VideoProgressController controller;
    private long duration;
    private long maxDuration;
    private long startTime;
    private long endTime;
    private DurationChangeListener listener;

    public RangeSliderViewContainer(Context context) {
        this(context, null);
    }

    public RangeSliderViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = CommonUtils.dp2px(context, 14);
        int color = CommonUtils.getColor2(R.color.colortheme);
        frame = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(CommonUtils.dp2px(context, 2), color);
        frame.setBackground(border);
        addView(frame, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        leftHandle = new View(context);
        leftHandle.setBackgroundColor(color);
        addView(leftHandle, new LayoutParams(handleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        rightHandle = new View(context);
        rightHandle.setBackgroundColor(color);
        addView(rightHandle, new LayoutParams(handleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        leftHandle.setOnTouchListener(new HandleTouch(true));
        rightHandle.setOnTouchListener(new HandleTouch(false));
    }

    /**
     * @param startTime   初始起点，毫秒
     * @param duration    视频总时长
     * @param maxDuration 可选区间的最大长度
     */
    public void init(VideoProgressController controller, long startTime, long duration, long maxDuration) {
        this.controller = controller;
        this.duration = duration;
        this.maxDuration = maxDuration;
        this.startTime = startTime;
        this.endTime = Math.min(duration, startTime + maxDuration);
        requestLayout();
    }

    public void setDurationChangeListener(DurationChangeListener listener) {
        this.listener = listener;
    }

    private int trackWidth() {
        int width = getWidth() > 0 ? getWidth() : controller != null ? controller.getViewWidth() : 0;
        return Math.max(1, width - handleWidth * 2);
    }

    private float timeToX(long time) {
        return duration <= 0 ? 0 : trackWidth() * time / (float) duration;
    }

    private long xToTime(float x) {
        return (long) (Math.max(0, Math.min(x, trackWidth())) / trackWidth() * duration);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePositions();
    }

    private void updatePositions() {
        float startX = timeToX(startTime);
        float endX = timeToX(endTime) + handleWidth;
        leftHandle.setTranslationX(startX);
        rightHandle.setTranslationX(endX);
        frame.setTranslationX(startX + handleWidth);
        LayoutParams lp = (LayoutParams) frame.getLayoutParams();
        int width = (int) (endX - startX - handleWidth);
        if (lp.width != width) {
            lp.width = Math.max(0, width);
            frame.setLayoutParams(lp);
        }
    }

    private class HandleTouch implements OnTouchListener {
        private final boolean left;

        HandleTouch(boolean left) {
            this.left = left;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // 把手在容器中的x坐标换成时间，区间不小于1秒、不大于maxDuration
            float x = event.getRawX() - getLocationX() - (left ? handleWidth / 2f : handleWidth * 1.5f);
            long time = xToTime(x);
            if (left) {
                time = Math.min(time, endTime - 1000);
                time = Math.max(time, endTime - maxDuration);
                startTime = Math.max(0, time);
            } else {
                time = Math.max(time, startTime + 1000);
                time = Math.min(time, startTime + maxDuration);
                endTime = Math.min(duration, time);
            }
            updatePositions();
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                listener.onDurationChange(startTime, endTime);
            }
            return true;
        }
    }

    private int getLocationX() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[0];
    }

    public interface DurationChangeListener {
        void onDurationChange(long startTime, long endTime);
    }
}
