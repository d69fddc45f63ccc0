/*
 * Lays out RecyclerView items in one horizontal row, where each item starts one interval (item
 * width times mIntervalRatio) after the previous one and the whole row is shifted left by a single
 * scroll offset. onLayoutChildren measures position 0 to get the size shared by all items and
 * precomputes their frames. scrollHorizontallyBy, scrollToPosition and the scroll animator each
 * change mScrollOffset and then call layoutItems, which recycles children that left the window,
 * attaches newly visible ones and applies scale, alpha and greyscale by distance from the center.
 * When scrolling goes idle the offset is animated to the nearest item, and a changed centered
 * position is reported to the listener.
 */
package com.telderex.phonelive.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {
    /**
     * Direction passed to layoutItems; it only decides the child index at which a newly attached
     * view is inserted.
     */
    private static int DIRECTION_BACKWARD = 1;
    private static int DIRECTION_FORWARD = 2;

    /**
     * Caps how many frames onLayoutChildren precomputes; frames for later positions are computed
     * on demand by getItemRect.
     */
    private final int mMaxVisibleItems = 100;

    /**
     * 滚动总偏移量
     */
    private int mScrollOffset = 0;

    /**
     * item宽度
     */
    private int mItemWidth = 0;

    /**
     * item高度
     */
    private int mItemHeight = 0;

    /**
     * item间隔的比例
     */
    private float mIntervalRatio = 0.5f;

    /**
     * Left and top of an item centered in the content area at zero scroll; item i's frame starts
     * at mStartX + i * interval.
     */
    private int mStartX = 0;
    private int mStartY = 0;

    /**
     * 保存所有的Item的上下左右的偏移量信息
     */
    private SparseArray<Rect> mItemRects = new SparseArray<>();

    /**
     * Adapter positions that currently have an attached child, so layoutItems never adds the same
     * position twice; false or absent means not attached.
     */
    private SparseBooleanArray mAttachedPositions = new SparseBooleanArray();

    /**
     * 当前选中（居中）的item位置
     */
    private int mCurrentPosition = 0;

    /**
     * Last centered position seen by updateCurrentPosition, so the listener fires only when the
     * center changes.
     */
    private int mLastPosition = 0;

    private boolean mFlat = false;

    private boolean mGreyscale = false;

    private boolean mAlphaEnabled = false;

    private boolean mEnabled = true;

    /**
     * Scroll回收器
     */
    private RecyclerView.Recycler mRecycler;
    /**
     * Recycler and state from the last layout pass, reused by scrollToPosition and the animator to
     * lay out outside a pass; null means no layout has happened yet.
     */
    private RecyclerView.State mState;

    private ValueAnimator mScrollAnimator;

    private OnCenterPositionListener mListener;

    public CoverFlowLayoutManger(boolean flat, boolean greyscale, boolean alphaEnabled, float intervalRatio) {
        mFlat = flat;
        mGreyscale = greyscale;
        mAlphaEnabled = alphaEnabled;
        // A negative ratio keeps the 0.5 default, except in flat mode, which uses 1.1 so items
        // leave a gap: width 200 gives interval 220 and a 20 px gap.
        if (intervalRatio >= 0) {
            mIntervalRatio = intervalRatio;
        } else if (mFlat){
            mIntervalRatio = 1.1f;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter or a pre-layout pass resets the offset and attaches nothing.
        if (getItemCount() <= 0 || state.isPreLayout()) {
            mScrollOffset = 0;
            return;
        }

        mItemRects.clear();
        mAttachedPositions.clear();
        // Only position 0 is measured and its size is used for every item; it is added so it can
        // be measured and is scrapped again by detachAndScrapAttachedViews below.
        View scrap = recycler.getViewForPosition(0);
        addView(scrap);
        measureChildWithMargins(scrap, 0, 0);
        mItemWidth = getDecoratedMeasuredWidth(scrap);
        mItemHeight = getDecoratedMeasuredHeight(scrap);
        // Example: content width 1080 and item width 400 give mStartX 340, so item 0 is centered
        // at offset 0.
        mStartX = Math.round((getContentWidth() - mItemWidth) * 1.f / 2);
        mStartY = Math.round((getContentHeight() - mItemHeight) * 1.f / 2);

        float offsetX = mStartX;

        //记录所有子View的边界值
        for (int i = 0; i < getItemCount() && i < mMaxVisibleItems; i++) {
            Rect frame = mItemRects.get(i);

            if (frame == null) {
                frame = new Rect();
            }

            frame.set(Math.round(offsetX), mStartY, Math.round(offsetX + mItemWidth), mStartY + mItemHeight);
            mItemRects.put(i, frame);

            mAttachedPositions.put(i, false);

            // Example: width 400 with ratio 0.5 starts items 200 px apart, so neighbours overlap
            // by half.
            offsetX += getItemInterval();
        }
        //先对已加载的view做回收
        detachAndScrapAttachedViews(recycler);
        //初次布局时恢复待滚动到的位置
        if (mRecycler == null || mState == null) {
            if (mCurrentPosition != 0) {
                mScrollOffset = getOffsetForPosition(mCurrentPosition);

                updateCurrentPosition();
            }
        }
        layoutItems(recycler, state, DIRECTION_FORWARD);
        mRecycler = recycler;
        mState = state;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scroll偏移量，只能在0到最大偏移量之间
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }
        int realDx;

        // Clamps the offset to [0, max]; the consumed distance returned tells RecyclerView when an
        // edge is reached. Example: offset 100 and dx -150 give realDx -100 and offset 0.
        if (mScrollOffset + dx < 0) {
            realDx = -mScrollOffset;
        } else if (mScrollOffset + dx > getMaxScrollOffset()) {
            realDx = (int) (getMaxScrollOffset() - mScrollOffset);
        } else {
            realDx = dx;
        }

        mScrollOffset += realDx;
        layoutItems(recycler, state, dx > 0 ? DIRECTION_FORWARD : DIRECTION_BACKWARD);
        return realDx;
    }

    /**
     * 回收屏幕之外的childView并设定每个childView的位移量
     */
    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state, int dirction) {
        if (state.isPreLayout()) {
            return;
        }

        int minPosition = 0;

        //显示区域
        Rect displayRect = new Rect(mScrollOffset, 0, mScrollOffset + getContentWidth(), getContentHeight());
        //移除或回收不需要的childView
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            int position = getPosition(child);
            // Ends up holding the position of the last child examined, whether removed or kept; it
            // anchors the scan below.
            minPosition = position;
            Rect rect = getItemRect(position);

            //显示区域与给定子项的边界框相交
            if (!Rect.intersects(displayRect, rect)) {
                removeAndRecycleView(child, recycler);
                mAttachedPositions.delete(position);
                // Removing a child shifts the later children down one index, so the same index is
                // visited again.
                i--;
            } else {
                layoutItem(child, rect);
                mAttachedPositions.put(position, true);
            }
        }

        //布局子项
        if (minPosition == 0 ){
            minPosition = mCurrentPosition;
        }

        // Example: anchor 120 with 130 items scans 70 up to 129, because end is clamped to the
        // item count and is exclusive.
        int start = minPosition - 50;
        if (start < 0) {
            start = 0;
        }

        int end = minPosition + 50;
        if (end >= getItemCount()) {
            end = getItemCount();
        }

        for (int i = start; i < end; i++) {
            Rect rect = getItemRect(i);

            if (Rect.intersects(displayRect, rect) && !mAttachedPositions.get(i)) {
                View child = recycler.getViewForPosition(i);
                measureChildWithMargins(child, 0, 0);

                // Backward scrolls and flat mode insert the new view at index 0 so it draws
                // beneath existing children; forward scrolls add it on top.
                if (dirction == DIRECTION_BACKWARD || mFlat) {
                    addView(child, 0);
                } else {
                    addView(child);
                }

                layoutItem(child, rect);
                mAttachedPositions.put(i, true);
            }
        }
    }

    /**
     * 布局Item位置
     */
    private void layoutItem(View child, Rect frame) {
        // Subtracting the offset turns a stored frame into its on-screen place, and frame.left -
        // mScrollOffset is the on-screen left that drives scale, alpha and greyscale.
        layoutDecorated(child,
                frame.left - mScrollOffset,
                frame.top,
                frame.right - mScrollOffset,
                frame.bottom);
        if (!mFlat) {
            child.setScaleX(getFlatScale(frame.left - mScrollOffset));
            child.setScaleY(getFlatScale(frame.left - mScrollOffset));
        }

        if (mAlphaEnabled) {
            child.setAlpha(getItemAlpha(frame.left - mScrollOffset));
        }

        if (mGreyscale) {
            applyGreyscaleFilter(child, frame);
        }
    }

    /**
     * Returns the cached frame, or builds one with the same formula as onLayoutChildren for
     * uncached positions; built frames are not stored.
     */
    private Rect getItemRect(int position) {
        Rect rect = mItemRects.get(position);
        if (rect == null) {
            rect = new Rect();
            float offsetX = mStartX + getItemInterval() * position;
            rect.set(Math.round(offsetX), mStartY, Math.round(offsetX + mItemWidth), mStartY + mItemHeight);
        }
        return rect;
    }

    /**
     * 灰度滤镜效果
     */
    private void applyGreyscaleFilter(View child, Rect frame) {
        // The matrix multiplies R, G and B by the scale and adds 120 * (1 - scale) to each, and
        // adds 250 * (1 - scale) to alpha; at scale 0.5 a channel value of 200 becomes 160.
        float scale = getCoverScale(frame.left - mScrollOffset);
        float[] array = new float[] {
                //R  G  B  A  Const
                scale, 0, 0, 0, 120 * (1 - scale),
                0, scale, 0, 0, 120 * (1 - scale),
                0, 0, scale, 0, 120 * (1 - scale),
                0, 0, 0, 1, 250 * (1 - scale)
        };

        ColorMatrix cm = new ColorMatrix(array);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        // At full scale the layer set above is removed again, so the centered item draws without
        // the filter.
        if (scale >= 1) {
            child.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // Each time scrolling stops, the offset is animated onto the nearest item.
                settleToNearestItem();
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside the adapter range are ignored.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }

        mScrollOffset = getOffsetForPosition(position);

        // Before the first layout only the target is recorded and onLayoutChildren applies it;
        // afterwards items are laid out at once and the center is updated, which may notify the
        // listener.
        if (mRecycler == null || mState == null) {
            mCurrentPosition = position;
        } else {
            layoutItems(mRecycler, mState, position > mCurrentPosition ? DIRECTION_FORWARD : DIRECTION_BACKWARD);
            updateCurrentPosition();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int offsetX = getOffsetForPosition(position);

        if (mRecycler == null || mState == null) {
            mCurrentPosition = position;
        } else {
            // Animates from the current offset to the target over 500 ms; before the first layout
            // only the target is recorded.
            animateTo(mScrollOffset, offsetX);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter resets every piece of state, including the stored recycler and state, so
        // the next layout counts as the first.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }
        removeAllViews();
        mRecycler = null;
        mState = null;
        mScrollOffset = 0;
        mCurrentPosition = 0;
        mLastPosition = 0;
        mAttachedPositions.clear();
        mItemRects.clear();
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    // 去掉左右padding后的内容宽度
    private int getContentWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    // 高度同理
    private int getContentHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private float getMaxScrollOffset() {
        // The largest offset puts the last item at the center: 10 items with interval 200 give
        // 1800.
        return (getItemCount() - 1) * getItemInterval();
    }

    private float getFlatScale(int position) {
        // The argument is the on-screen left. Scale falls linearly with the distance between item
        // center and content center and reaches 0 at 2.5 content widths: with width 1080 and item
        // 400, left 880 gives distance 540 and scale 0.8.
        float scale = 1 - Math.abs(position + mItemWidth / 2 - getContentWidth() / 2) * 1.0f / (2.5f * getContentWidth());
        if (scale < 0) {
            scale = 0;
        }

        if (scale > 1) {
            scale = 1;
        }

        return scale;
    }

    private float getCoverScale(int position) {
        // Falls to 0 at half a content width away, is clamped to at least 0.1, then raised to the
        // 0.8 power: with width 1080, distance 270 gives 0.5, then about 0.574.
        float scale = (float) (1 - Math.abs(position + mItemWidth / 2 - getContentWidth() / 2) * 1.0f / (getContentWidth() / 2));
        if (scale < 0.1) {
            scale = 0.1f;
        }

        if (scale > 1) {
            scale = 1;
        }

        return (float) Math.pow(scale, 0.8);
    }

    private float getItemAlpha(int position) {
        // Distance is measured from mStartX, the left of a centered item, and result is clamped to
        // [0.3, 1]: mStartX 340, width 400 and ratio 0.5 give divisor 1140, so left 540 gives
        // about 0.82.
        float alpha = 1 - Math.abs(position - mStartX) * 1.0f / Math.abs(mStartX + mItemWidth / mIntervalRatio);

        if (alpha < 0.3f) {
            alpha = 0.3f;
        }

        if (alpha > 1) {
            alpha = 1;
        }

        return alpha;
    }

    /**
     * 获取第position个item的滚动位移量
     */
    private int getOffsetForPosition(int futurePostion) {
        return Math.round(getItemInterval() * futurePostion);
    }

    /**
     * 滚动到适当的item
     */
    private void settleToNearestItem() {
        // Rounds to the nearest item: with interval 200, offset 530 gives 2 with remainder 130,
        // which is over 100, so the target becomes 3 at offset 600.
        int position = (int) (mScrollOffset * 1.0f / getItemInterval());

        if (mScrollOffset % getItemInterval() > getItemInterval() * 0.5) {
            position = position + 1;
        }

        int offset = (int) (position * getItemInterval());
        animateTo(mScrollOffset, offset);

        // Set to the target before the animation runs; onAnimationEnd recomputes it from the final
        // offset and notifies the listener.
        mCurrentPosition = Math.round(offset * 1.0f / getItemInterval());
    }

    /**
     * Scroll到某个位置
     */
    private void animateTo(int start, int end) {
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }

        // The direction is fixed for the whole animation, from the start and end offsets.
        final int direction = start < end ? DIRECTION_FORWARD : DIRECTION_BACKWARD;

        mScrollAnimator = ValueAnimator.ofFloat(start, end);
        mScrollAnimator.setDuration(500);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rounds the animated value into the offset and lays items out again
                // with the stored recycler and state.
                mScrollOffset = Math.round((Float) animation.getAnimatedValue());
                layoutItems(mRecycler, mState, direction);
            }
        });

        mScrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateCurrentPosition();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mScrollAnimator.start();

    }

    private float getItemInterval() {
        return mItemWidth * mIntervalRatio;
    }

    private void updateCurrentPosition(){
        // Rounds the offset to the nearest item, for example 530 / 200 gives 3; the listener is
        // told only when this differs from the last value.
        mCurrentPosition = Math.round(mScrollOffset / getItemInterval());

        if (mListener != null && mCurrentPosition != mLastPosition) {
            mListener.onCenterPositionChanged(mCurrentPosition);
        }

        mLastPosition = mCurrentPosition;
    }

    /**
     * Walks left from the item before the center until a frame misses the window and returns the
     * position after it, or 0 if every item to the left is visible.
     */
    public int getFirstVisiblePosition() {
        Rect displayFrame = new Rect(mScrollOffset, 0, mScrollOffset + getContentWidth(), getContentHeight());
        for (int i = getCenterPosition() - 1; i >= 0; i--) {
            Rect rect = getItemRect(i);
            if (!Rect.intersects(displayFrame, rect)) {
                return i + 1;
            }
        }

        return 0;
    }

    public int getCenterPosition() {
        // Uses the same rounding as settleToNearestItem, from the current offset and without
        // animating.
        int pos = (int) (mScrollOffset / getItemInterval());
        int more = (int) (mScrollOffset % getItemInterval());
        if (more > getItemInterval() * 0.5f) {
            pos++;
        }
        return pos;
    }

    public interface OnCenterPositionListener {
        void onCenterPositionChanged(int position);
    }

    public void setOnCenterPositionListener(OnCenterPositionListener listener) {
        mListener = listener;
    }

    /**
     * The ratio starts at -1 so the constructor chooses the default: 0.5, or 1.1 in flat mode.
     */
    public static class Builder {
        boolean mFlat = false;
        boolean mGreyscale = false;
        boolean mAlphaEnabled = false;
        float mIntervalRatio = -1;

        public Builder setFlat(boolean flat) {
            mFlat = flat;
            return this;
        }

        public Builder setGreyscale(boolean greyscale) {
            mGreyscale = greyscale;
            return this;
        }

        public Builder setAlphaEnabled(boolean alphaEnabled) {
            mAlphaEnabled = alphaEnabled;
            return this;
        }

        public Builder setIntervalRatio(float intervalRatio){
            mIntervalRatio = intervalRatio;
            return this;
        }

        public CoverFlowLayoutManger build() {
            return new CoverFlowLayoutManger(mFlat, mGreyscale, mAlphaEnabled, mIntervalRatio);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
