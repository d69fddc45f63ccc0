/*
 * Makes a RecyclerView card stack swipeable for use with SlideLayoutManager. Only the top card may
 * be swiped left or right. A swiped item is rotated to the end of the shared data list and the
 * adapter fully rebinds, which triggers a new stack layout. During a swipe, onChildDraw grows and
 * raises the cards beneath the top one in step with the drag distance.
 */
package com.telderex.phonelive.utils.slide;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

/**
 * 卡片左右滑走：滑走的项移到列表末尾（循环显示），滑动中下面的卡片逐渐放大上移
 */
public class ItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final List<T> data;

    public ItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 只有最上面一张可以滑
        if (viewHolder.getAdapterPosition() != 0) {
            // Zero flags disable swiping for any card other than the top one, including when
            // SlideLayoutManager's touch listener calls startSwipe on it.
            return 0;
        }
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false means no drag reordering.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= data.size()) {
            return;
        }
        // The touch listener is removed from the swiped view so it cannot restart a swipe; the
        // next layout pass gives listeners only to the new top card.
        viewHolder.itemView.setOnTouchListener(null);
        T item = data.remove(position);
        // Rotation keeps the list length: data [A, B, C] swiped at position 0 becomes [B, C, A].
        data.add(item);
        // A full data change makes SlideLayoutManager lay the stack out again, resetting scale and
        // translation for every card.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        View itemView = viewHolder.itemView;
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        // The ratio runs from 0 with no drag to 1 once the drag reaches the swipe threshold, and
        // it stays at 1 beyond that.
        float ratio = threshold == 0 ? 0 : Math.min(1f, Math.abs(dX) / threshold);
        // 子View按添加顺序从底到顶，最后一个是被拖动的卡片
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            // With three children, i = 0 is level 2 and i = 1 is level 1; the last child, the top
            // card, is never touched.
            int level = count - 1 - i;
            // With SCALE_GAP 0.05, a level-1 card scales 0.95 at ratio 0 and 1.0 at ratio 1, so it
            // grows into the top card's size. The translation likewise shrinks from level steps to
            // level minus one.
            float scale = 1 - level * SlideLayoutManager.SCALE_GAP + ratio * SlideLayoutManager.SCALE_GAP;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY((level - ratio) * child.getMeasuredHeight() / SlideLayoutManager.TRANS_Y_GAP);
        }
    }
}
