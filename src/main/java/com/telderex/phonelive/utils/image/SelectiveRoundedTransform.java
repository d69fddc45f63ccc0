/*
 * Glide transformation that crops a bitmap to the target's aspect ratio, centres the crop, and
 * draws it with rounded corners. Corners set as not rounded are then filled back in with square
 * image pixels. setRoundedCorners must be called before transform runs; all four flags start
 * false, so otherwise every corner stays square. The radius is given in target pixels and scaled
 * to the bitmap's resolution.
 */
package com.telderex.phonelive.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class SelectiveRoundedTransform implements Transformation<Bitmap> {

    private float radius;
    private BitmapPool bitmapPool;
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;

    /**
     * Must run before the transform is used, since each corner flag defaults to false (square).
     */
    public void setRoundedCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }

    public SelectiveRoundedTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // crop the bitmap to the aspect ratio of the target
        if (outWidth > outHeight) {
            // For a 400x400 bitmap and a 200x100 target, scale is 0.5, so the crop is 400x200. For
            // a 400x100 bitmap and the same target, the 200 would overflow, so height becomes 100
            // and width 200.
            float scale = outHeight / (float) outWidth;
            width = bitmap.getWidth();
            height = (int) (bitmap.getWidth() * scale);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float scale = outWidth / (float) outHeight;
            height = bitmap.getHeight();
            width = (int) (bitmap.getHeight() * scale);
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * (outHeight / (float) outWidth));
            }
        } else {
            // Equal target sides take the shorter source side for both sides.
            height = width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }
        // Scales the radius from target pixels to crop pixels; for example, 20 with a crop height
        // of 200 and an outHeight of 100 gives 40.
        float radius = this.radius * (float) height / outHeight;

        Bitmap target = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader by half the trimmed amount to centre the crop; a 400x400 bitmap
        // cropped to 400x200 moves up 100 px.
        int dx = (bitmap.getWidth() - width) / 2;
        int dy = (bitmap.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);
        // corners that should stay square are painted over with plain rectangles
        if (!roundTopLeft) {
            // The same image shader fills this square, covering the rounded curve with the image's
            // own corner pixels.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        return BitmapResource.obtain(target, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
