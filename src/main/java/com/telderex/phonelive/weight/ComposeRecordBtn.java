/*
 * Draws a round record button in the theme colour: a half-transparent full-size disc with an inner
 * shape on top. startRecord and pauseRecord flip the recording flag and invalidate, so onDraw
 * switches the inner shape between a large circle and a small rounded square.
 */
package com.telderex.phonelive.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;

/**
 * 录制按钮：未录制时是实心圆，录制中内部变成小圆角方块
 */
public class ComposeRecordBtn extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean recording;

    public ComposeRecordBtn(Context context) {
        this(context, null);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = CommonUtils.getColor2(R.color.colortheme);
        ringPaint.setColor(color);
        // Setting the alpha to 0x80 after the colour makes the outer disc half transparent; the
        // inner paint stays opaque.
        ringPaint.setAlpha(0x80);
        innerPaint.setColor(color);
        setClickable(true);
    }

    public void startRecord() {
        recording = true;
        invalidate();
    }

    public void pauseRecord() {
        recording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller side. A 100×100 view gives radius 50: recording draws a 35
        // px square with corners about 5.8 px, and idle draws an inner circle of radius 37.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (recording) {
            float half = radius * 0.35f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(rect, half / 3, half / 3, innerPaint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.75f, innerPaint);
        }
    }
}
