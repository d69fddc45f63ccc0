/*
 * Runs the video pre-processing screen through a VideoPreProcessView with no presenter, with the
 * top bar hidden and the status bar translucent. Processing stops in onStop each time the screen
 * leaves view, and the view's resources are released in onDestroy after the base teardown.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.VideoPreProcessView;

public class VideoPreProcessActivity extends BaseActivity {

    private VideoPreProcessView preProcessView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(preProcessView.inflateLayout(R.layout.activity_preprocess));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        preProcessView = new VideoPreProcessView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preProcessView.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        preProcessView.stopProcess();
    }
}
