/*
 * Base for the anchor and audience live rooms. It keeps the screen on, inflates activity_live
 * through whichever LiveView a subclass handed over with setLiveView, ties gift playback to
 * onStart and onStop, and releases the view in onDestroy. A subclass must call setLiveView during
 * initView, before onCreate reaches setContentView.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.LiveView;

// 主播/观众直播间，同一个界面一起顺便弄下
public class LiveActivity extends BaseActivity {
    private LiveView liveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag is added before the content is set and stays on while this
        // window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(liveView.inflateLayout(R.layout.activity_live));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
    }

    /**
     * This is the only place liveView is assigned; every lifecycle method here dereferences it.
     */
    public void setLiveView(LiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gifts resume whenever the activity becomes visible again.
        liveView.resumeGifts();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Gifts pause whenever the activity is no longer visible.
        liveView.pauseGifts();
    }

    // 回收资源
    @Override
    protected void onDestroy() {
        liveView.release();
        super.onDestroy();
    }
}
