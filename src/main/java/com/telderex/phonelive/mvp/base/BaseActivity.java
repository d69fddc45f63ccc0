/*
 * Colours the status bar and lets the user drag a page to the right from the left screen edge to
 * close it. dispatchTouchEvent sees every touch before the child views do. A down near the left
 * edge arms the gesture, and a mostly horizontal move cancels the children and shifts the content
 * frame. The release then either slides the frame out and finishes, or springs it back.
 */
package com.telderex.phonelive.mvp.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {
    // 顶部状态栏是否由本类着色（主题色）；false时为透明，由页面自己处理（内容延伸到状态栏下）
    private boolean topBarVisible = true;
    // 左边缘右滑关闭页面
    private boolean swipeBackEnabled = true;
    private boolean swiping;
    private boolean edgeTouch;
    private float downX, downY;
    private int edgeSize;
    private int touchSlop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge zone width in pixels from CommonUtils.dp2px. A down whose raw X is at most this
        // value arms the gesture; with 60, a down at 45 counts and one at 80 does not.
        edgeSize = CommonUtils.dp2px(this, 20);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // 子类在initView中创建View、Presenter，并可关闭顶部栏和侧滑返回；之后子类再setContentView
        initView();
        // This runs after initView so the default colour is set at creation; setTopBarVisible also
        // reapplies the colour itself. Below Lollipop nothing is coloured.
        applyTopBar();
    }

    protected abstract void initView();

    public void setTopBarVisible(boolean visible) {
        topBarVisible = visible;
        applyTopBar();
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    private void applyTopBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(topBarVisible ? CommonUtils.getColor2(R.color.colortheme) : Color.TRANSPARENT);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the content frame moves during the drag,
                // and view-relative coordinates would move with it.
                downX = ev.getRawX();
                downY = ev.getRawY();
                edgeTouch = downX <= edgeSize;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeTouch) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    // A swipe starts only for a mostly horizontal move. With slop 24, dx 30 and dy
                    // 10 start it (30 > 24 and 30 > 20), while dx 30 and dy 20 do not (30 < 40).
                    if (!swiping && dx > touchSlop && dx > Math.abs(dy) * 2) {
                        swiping = true;
                        // 子View收到取消，之后的事件由侧滑处理
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (swiping) {
                        // Returning true without calling super keeps the rest of the gesture away
                        // from the children. Dragging back left past the start holds the content
                        // at 0.
                        content.setTranslationX(Math.max(0, dx));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    edgeTouch = false;
                    float dx = ev.getRawX() - downX;
                    // 滑过三分之一宽度则关闭，否则回弹
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        content.animate().translationX(content.getWidth()).setDuration(200).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }).start();
                    } else {
                        content.animate().translationX(0).setDuration(200).start();
                    }
                    return true;
                }
                edgeTouch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
