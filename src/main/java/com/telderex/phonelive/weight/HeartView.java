package com.telderex.phonelive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 点亮飘心用的一颗心；idle表示当前没有在播放动画，可以复用
 */
public class HeartView extends ImageView {
    private boolean idle = true;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}
