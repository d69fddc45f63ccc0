package com.telderex.phonelive.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.phonelive.utils.CommonUtils;

import java.util.List;

/**
 * 视频缩略图条：缩略图平分宽度排成一行，上面一条竖线表示当前播放位置。
 * 由 VideoProgressController 控制位置，裁剪滑块叠加在上面
 */
public class VideoProgressView extends FrameLayout {
    private LinearLayout thumbContainer;
    private View cursor;
    private int viewWidth;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new LinearLayout(context);
        thumbContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cursor = new View(context);
        cursor.setBackgroundColor(0xFFFFFFFF);
        addView(cursor, new LayoutParams(CommonUtils.dp2px(context, 2), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    /**
     * 缩略图条的宽度：已测量时取实际宽度，否则取 setViewWidth 的值
     */
    public int getViewWidth() {
        return getWidth() > 0 ? getWidth() : viewWidth;
    }

    public void addThumbnail(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        thumbContainer.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void addAllThumbnails(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addThumbnail(bitmap);
        }
    }

    public void clearThumbnails() {
        thumbContainer.removeAllViews();
    }

    public int getThumbnailCount() {
        return thumbContainer.getChildCount();
    }

    /**
     * @param fraction 当前位置占总时长的比例 0~1
     */
    public void setCursorPosition(float fraction) {
        float max = getViewWidth() - cursor.getLayoutParams().width;
        cursor.setTranslationX(Math.max(0, Math.min(max, getViewWidth() * fraction)));
    }
}
