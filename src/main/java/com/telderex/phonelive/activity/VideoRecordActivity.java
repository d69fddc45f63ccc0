/*
 * Runs the video recording screen through a VideoRecordView, with the screen kept on, the top bar
 * hidden and the status bar translucent. The preview starts in onResume and pauses in onPause, so
 * it runs only while the screen is in front. The view is released in onDestroy before the base
 * teardown. The view is bound to a PlaceholderPresenter over PlaceholderApi, and back presses and
 * activity results are passed on to it.
 */
package com.telderex.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.PlaceholderApi;
import com.telderex.phonelive.mvp.presenter.PlaceholderPresenter;
import com.telderex.phonelive.mvp.view.VideoRecordView;

public class VideoRecordActivity extends BaseActivity {

    private VideoRecordView recordView;
    private PlaceholderPresenter recordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(recordView.inflateLayout(R.layout.activity_video_record));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordView.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recordView.pausePreview();
    }




    @Override
    protected void onDestroy() {
        recordView.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        recordView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        recordView.handleBack();
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        recordView = new VideoRecordView(this);
        recordPresenter = new PlaceholderPresenter();
        recordPresenter.setContext(this);
        recordView.setPresenter(recordPresenter);
        recordPresenter.bind(recordView, new PlaceholderApi());
    }
}
