/*
 * Shows the close-live screen. initView turns swipe-back off and creates a CloseLiveView, and
 * onCreate sets its layout with a translucent status bar. No presenter or model is attached.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.CloseLiveView;

//关闭直播
public class CloseLiveActivity extends BaseActivity {
    private CloseLiveView closeLiveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // closeLiveView exists here only because initView has already run.
        setContentView(closeLiveView.inflateLayout(R.layout.activity_close_live));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
        closeLiveView = new CloseLiveView(this);
    }
}
