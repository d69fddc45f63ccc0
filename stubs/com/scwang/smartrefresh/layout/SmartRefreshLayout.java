// Small replacement for SmartRefreshLayout 1.1.x: a FrameLayout around one content view (plus an
// optional RefreshHeader child) that calls the refresh / load-more listeners on a pull or autoRefresh().
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    // pull distance (px) that starts a refresh or a load more
    private final int triggerDistance;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private View content;
    private View headerView;
    private RefreshState state = RefreshState.None;
    private boolean loading;
    private boolean dragging;
    private int dragDirection;
    private float downY;
    private int offset;
    private ValueAnimator rebound;

    // auto load more: starts loading once the content is scrolled to its bottom
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadMore && canLoadMore() && content != null && canScroll(content, -1)
                    && !canScroll(content, 1) && getGlobalVisibleRect(new Rect())) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (headerView == null) headerView = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (headerView == null) {
            headerView = new ClassicsHeader(getContext());
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView.setVisibility(INVISIBLE);
        headerView.bringToFront();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** As in 1.1.x, a load-more listener turns load more on unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    /** Gets onRefresh, onLoadMore and onHeaderMoving; like a load-more listener it turns load more on. */
    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    /** Shows the header and calls the refresh listener(s) on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || loading || !enableRefresh) {
            return false;
        }
        setState(RefreshState.Refreshing);
        if (refreshingOffset() != offset) animateTo(refreshingOffset());
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    setState(RefreshState.None);
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return true;
    }

    // A downward drag with the content at its top pulls to refresh; an upward drag with the
    // content at its bottom pulls to load more.
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging) {
                    int value = (int) (dy / 2);
                    moveSpinner(dragDirection > 0 ? Math.max(0, value) : Math.min(0, value), true);
                } else if (state == RefreshState.None && !loading && content != null) {
                    if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
                        dragDirection = 1;
                        dragging = true;
                    } else if (dy < -touchSlop && canLoadMore() && !canScroll(content, 1)) {
                        dragDirection = -1;
                        dragging = true;
                    }
                    if (dragging) {
                        downY = ev.getY();
                        if (rebound != null) rebound.cancel();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (dragDirection > 0 && offset >= triggerDistance) {
                        setState(RefreshState.Refreshing);
                        notifyRefresh();
                    } else if (dragDirection < 0 && -offset >= triggerDistance) {
                        startLoadMore();
                    }
                    animateTo(state == RefreshState.Refreshing ? refreshingOffset() : 0);
                    return true;
                }
                break;
        }
        return dragging;
    }

    // while refreshing a ClassicsHeader pushes the content down; a MaterialHeader spins over it
    private int refreshingOffset() {
        return headerView instanceof ClassicsHeader ? Math.max(headerView.getHeight(), headerView.getMinimumHeight()) : 0;
    }

    private void animateTo(int target) {
        if (rebound != null) rebound.cancel();
        rebound = ValueAnimator.ofInt(offset, target);
        rebound.setDuration(250);
        rebound.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        rebound.start();
    }

    private void moveSpinner(int value, boolean isDragging) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        if (state != RefreshState.Refreshing) {
            if (value > 0 && isDragging) {
                setState(value >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (value <= 0) {
                setState(RefreshState.None);
            }
        }
        if (headerView != null) headerView.setVisibility(state != RefreshState.None || value > 0 ? VISIBLE : INVISIBLE);
        if (multiPurposeListener != null && value >= 0) {
            multiPurposeListener.onHeaderMoving((RefreshHeader) headerView, isDragging,
                    value / (float) triggerDistance, value, triggerDistance, triggerDistance * 3);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (headerView != null) {
            headerView.setVisibility(newState != RefreshState.None || offset > 0 ? VISIBLE : INVISIBLE);
            if (old != newState) ((RefreshHeader) headerView).onStateChanged(this, old, newState);
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
        // as in the library: with no listener the refresh ends by itself
        if (refreshListener == null && multiPurposeListener == null) finishRefresh(3000);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !loading && state == RefreshState.None;
    }

    private void startLoadMore() {
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
        if (loadMoreListener == null && multiPurposeListener == null) finishLoadMore(2000);
    }

    // true when the view or any visible descendant can still scroll in that direction
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Children's layout params (margins as in XML). */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
