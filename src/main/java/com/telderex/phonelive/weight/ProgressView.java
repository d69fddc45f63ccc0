package com.telderex.phonelive.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * PK票数条：按 current/max 填充渐变色。竖条从下往上填，横条从左往右填
 */
public class ProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] colors = {0xFFFC5C7D, 0xFF6A82FB};
    private long maxCount = 100;
    private long currentCount;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x33000000);
    }

    public void setMaxCount(long maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(long currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    public long getCurrentCount() {
        return currentCount;
    }

    public void setColor(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        boolean vertical = h > w;
        float radius = Math.min(w, h) / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        float fraction = maxCount <= 0 ? 0 : Math.max(0, Math.min(1f, currentCount / (float) maxCount));
        if (fraction <= 0) {
            return;
        }
        if (vertical) {
            rect.set(0, h - h * fraction, w, h);
            paint.setShader(new LinearGradient(0, h, 0, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            rect.set(0, 0, w * fraction, h);
            paint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
