/*
 * Draws an inline image span so the drawable is centred vertically on the line's text, instead of
 * ImageSpan's default bottom alignment.
 */
package com.telderex.phonelive.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();

        // 获取文字的基线中心位置
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text centre is the midpoint of baseline+ascent and baseline+descent (ascent is
        // negative), less half the drawable height, taking bounds.bottom as the height, so bounds
        // must start at top 0. Example: y 40, ascent -30, descent 8 gives 58/2 = 29, and a 20 px
        // drawable is drawn from 19 to 39.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - (drawable.getBounds().bottom / 2);

        // 保存当前绘制状态
        canvas.save();
        canvas.translate(x, transY);

        // 绘制图片
        drawable.draw(canvas);

        // 恢复绘制状态
        canvas.restore();
    }
}
