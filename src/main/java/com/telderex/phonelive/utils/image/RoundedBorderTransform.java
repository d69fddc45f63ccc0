/*
 * Glide transformation that redraws a bitmap at its own size as a rounded rectangle filled with
 * the image and outlined by a border stroke. Which corners are rounded comes from the four low
 * bits of a flags value, and the rectangle is inset by a margin plus half the stroke. The bitmap
 * pool is taken once, at construction, and supplies both the output bitmap and the returned
 * resource.
 */
package com.telderex.phonelive.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedBorderTransform implements Transformation<Bitmap> {

    private int borderWidth;
    private int borderColor;
    private int radius;
    private int margin;
    private int cornerFlags;

    private BitmapPool bitmapPool;

    public RoundedBorderTransform(Context context, int radius, int margin, int borderWidth, int borderColor, int flags) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        cornerFlags = flags;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Works at the source bitmap's size; outWidth and outHeight are not used.
        Bitmap bitmap = resource.get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap target = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if(target == null) {
            target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint src = new Paint();
        src.setAntiAlias(true);
        src.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Paint draw = new Paint(Paint.ANTI_ALIAS_FLAG);
        draw.setColor(borderColor);
        draw.setStyle(Paint.Style.STROKE);
        draw.setStrokeWidth(borderWidth);

        drawBorder(canvas, src, width, height, draw);

        return BitmapResource.obtain(target, bitmapPool);
    }

    private void drawBorder(Canvas canvas, Paint src, float width, float height, Paint draw) {
        float right = width - margin;
        float bottom = height - margin;
        // Integer division, so a 5 px border gives 2.
        float radiuses = borderWidth / 2;

        Path path = new Path();
        float[] radii = new float[8];
        int flags = cornerFlags;
        // each of the four lowest bits of flags turns the rounding of one corner on, read from the last corner backwards
        for (int i = 3; i >= 0; i--) {
            // Path radii run top-left, top-right, bottom-right, bottom-left, so the lowest bit
            // controls bottom-left and bit 3 controls top-left; for example, flags 12 (binary
            // 1100) round only the two top corners.
            int a = i * 2;
            radii[a + 1] = (flags & 0x1) > 0 ? radius : 0;
            radii[a] = (flags & 0x1) > 0 ? radius : 0;
            flags >>= 1;
        }
        // The inset keeps the whole stroke inside the bitmap.
        path.addRoundRect(new RectF(margin + radiuses, margin + radiuses, right - radiuses, bottom - radiuses), radii, Path.Direction.CW);
        // The image fill is drawn first so the border stroke sits on top of it.
        canvas.drawPath(path, src);
        canvas.drawPath(path, draw);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
