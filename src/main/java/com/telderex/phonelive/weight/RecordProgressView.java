package com.telderex.phonelive.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段录制进度条：已录各段之间有分隔，标出最短时长位置；
 * selectLastPart 把最后一段标成待删除颜色，deleteLastPart 删除它
 */
public class RecordProgressView extends View {
    private final Paint backPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final Paint minPaint = new Paint();
    // 每段结束时的总时长（毫秒）
    private final List<Integer> parts = new ArrayList<>();
    private int maxDuration = 1;
    private int minDuration;
    private int progress;
    private boolean lastSelected;
    private float dividerWidth;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x66000000);
        progressPaint.setColor(CommonUtils.getColor2(R.color.colortheme));
        selectedPaint.setColor(0xFFFF4040);
        dividerPaint.setColor(0xFFFFFFFF);
        minPaint.setColor(0xFFFFFFFF);
        dividerWidth = CommonUtils.dp2px(context, 2);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /**
     * @param progress 已录制的总时长，毫秒
     */
    public void setProgress(int progress) {
        this.progress = progress;
        lastSelected = false;
        invalidate();
    }

    /**
     * 一段录制结束
     */
    public void completePart() {
        if (parts.isEmpty() || parts.get(parts.size() - 1) < progress) {
            parts.add(progress);
        }
        invalidate();
    }

    public void selectLastPart() {
        if (!parts.isEmpty()) {
            lastSelected = true;
            invalidate();
        }
    }

    public void deleteLastPart() {
        if (!parts.isEmpty()) {
            parts.remove(parts.size() - 1);
            progress = parts.isEmpty() ? 0 : parts.get(parts.size() - 1);
        }
        lastSelected = false;
        invalidate();
    }

    public void release() {
        parts.clear();
        progress = 0;
        lastSelected = false;
        invalidate();
    }

    private float toX(int duration) {
        return getWidth() * Math.min(duration, maxDuration) / (float) maxDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        canvas.drawRect(0, 0, getWidth(), h, backPaint);
        canvas.drawRect(0, 0, toX(progress), h, progressPaint);
        if (lastSelected && !parts.isEmpty()) {
            int start = parts.size() > 1 ? parts.get(parts.size() - 2) : 0;
            canvas.drawRect(toX(start), 0, toX(parts.get(parts.size() - 1)), h, selectedPaint);
        }
        for (int end : parts) {
            float x = toX(end);
            canvas.drawRect(x - dividerWidth, 0, x, h, dividerPaint);
        }
        if (minDuration > 0 && progress < minDuration) {
            float x = toX(minDuration);
            canvas.drawRect(x, 0, x + dividerWidth, h, minPaint);
        }
    }
}
