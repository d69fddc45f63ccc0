/*
 * Gives items insets in a repeating pattern of five: a row of two, then a row of three, each row
 * centered on the screen width, assuming every item is 80 dp wide. Every item also gets a 19 dp
 * bottom gap.
 */
package com.telderex.phonelive.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.MyApplication;

public class MarkItemDecoration extends RecyclerView.ItemDecoration {

    public MarkItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position yields -1, and -1 % 5 is -1 in Java, so no branch
        // matches and only top and bottom are set.
        int itemPosition = parent.getChildAdapterPosition(view);

        // 获取每一行的 item item之间的水平距离
        int screenWidth = CommonUtils.getScreenWidth(MyApplication.getContext());
        int itemWidth = CommonUtils.dp2px(MyApplication.getContext(),80);  //每个item的宽度

        if (itemPosition % 5 == 0) {           // 两个一行的左边item，间隔52dp，整体居中
            int interval = CommonUtils.dp2px(MyApplication.getContext(),52);
            // Example at density 3 on a 1080 px screen: item 240 and gap 156 give left 222 and
            // right 78, and the row sums to 222+240+78+78+240+222 = 1080.
            outRect.left = (screenWidth - itemWidth * 2 - interval)/2;
            outRect.right = interval/2;
        }else if (itemPosition % 5 == 1) {   // 两个一行的右边item
            int interval = CommonUtils.dp2px(MyApplication.getContext(),52);
            outRect.left = interval/2;
            outRect.right = (screenWidth - itemWidth * 2 - interval)/2;
        }else if (itemPosition % 5 == 2) {   // 三个一行的左边item，间隔25dp，整体居中
            int interval = CommonUtils.dp2px(MyApplication.getContext(),25);
            outRect.left = (screenWidth - itemWidth * 3 - interval*2)/2;
            outRect.right = interval/2;
        }else if (itemPosition % 5 == 3) {
            int interval = CommonUtils.dp2px(MyApplication.getContext(),25);
            // The middle item of three gets half the gap on each side, so both gaps between the
            // three items are 25 dp.
            outRect.left = interval/2;
            outRect.right = interval/2;
        }else if (itemPosition % 5 == 4) {
            int interval = CommonUtils.dp2px(MyApplication.getContext(),25);
            outRect.left = interval/2;
            outRect.right = (screenWidth - itemWidth * 3 - interval*2)/2;
        }

        // 每一行的 item上下之间的垂直距离
        outRect.top = 0;
        outRect.bottom = CommonUtils.dp2px(MyApplication.getContext(),19);
    }
}
