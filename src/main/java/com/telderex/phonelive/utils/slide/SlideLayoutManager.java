/*
 * Lays out at most MAX_SHOW_COUNT adapter items as a centred stack. Items are added from the
 * deepest to position 0, so position 0 is drawn on top. Each card beneath is shrunk and pushed
 * down by its depth. Only the top card gets listeners: touch-down starts an ItemTouchHelper swipe,
 * handled by ItemTouchHelperCallback, and a click reports the adapter position.
 */
package com.telderex.phonelive.utils.slide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 卡片堆叠布局：第0项在最上面，下面最多露出几张逐级缩小下移的卡片。
 * 最上面的卡片按下即可左右滑走（由ItemTouchHelperCallback移到末尾），点击回调onItemSelected。
 */
public class SlideLayoutManager extends RecyclerView.LayoutManager {
    // 同时显示的卡片数
    static final int MAX_SHOW_COUNT = 3;
    // 每级缩小比例与下移比例（卡片高度的几分之一）
    static final float SCALE_GAP = 0.05f;
    /**
     * Each stack level moves a card down by its own height divided by this value.
     */
    static final int TRANS_Y_GAP = 14;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;
    private final OnSlideItemClickListener listener;

    public SlideLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, OnSlideItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view is scrapped first, so each pass rebuilds the stack from the current
        // data order.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return;
        }
        // For example, 10 items give last 2, and 1 item gives last 0.
        int last = Math.min(itemCount, MAX_SHOW_COUNT) - 1;
        // 从最底下一张开始添加，第0张最后添加，显示在最上面
        for (int position = last; position >= 0; position--) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            // Cards are centred horizontally and placed a fifth of the spare vertical space from
            // the top, not centred vertically.
            int top = (getHeight() - height) / 5;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // Position 2 gets scale 0.9 and, with a 700 px card, translation 2 × 700 / 14 = 100
            // px. The translation product uses integer division.
            view.setScaleX(1 - position * SCALE_GAP);
            view.setScaleY(1 - position * SCALE_GAP);
            view.setTranslationY(position * height / TRANS_Y_GAP);
            if (position == 0) {
                // Views are recycled, so the else branch clears listeners a former top card may
                // still carry.
                view.setOnTouchListener(topTouchListener);
                view.setOnClickListener(topClickListener);
            } else {
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
            }
        }
    }

    private final View.OnTouchListener topTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                if (holder != null) {
                    // Starting the swipe by hand on touch-down makes the top card follow the
                    // finger at once; the callback's movement flags still limit this to position
                    // 0.
                    itemTouchHelper.startSwipe(holder);
                }
            }
            // 不消费，点击仍然生效
            return false;
        }
    };

    private final View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is looked up at click time, since the stack reorders after every swipe.
            int position = recyclerView.getChildAdapterPosition(v);
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemSelected(position);
            }
        }
    };

    public interface OnSlideItemClickListener {
        void onItemSelected(int position);
    }
}
