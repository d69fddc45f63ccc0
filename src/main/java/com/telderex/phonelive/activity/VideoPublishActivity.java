/*
 * Drives the video publishing screen: a VideoPublishView bound to an UploadPresenter over
 * VideoPublishImpl, with the top bar hidden and the status bar translucent. For resume, pause and
 * destroy, the base method runs first and then the view's matching method. Activity results reach
 * the view after the base class has seen them.
 */
package com.telderex.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.VideoPublishImpl;
import com.telderex.phonelive.mvp.presenter.UploadPresenter;
import com.telderex.phonelive.mvp.view.VideoPublishView;

public class VideoPublishActivity extends BaseActivity {
    private VideoPublishView publishView;
    private UploadPresenter publishPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(publishView.inflateLayout(R.layout.activity_video_publish));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        publishView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        publishView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        publishView.onDestroy();
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        publishView = new VideoPublishView(this);
        publishPresenter = new UploadPresenter();
        publishPresenter.setContext(this);
        publishView.setPresenter(publishPresenter);
        publishPresenter.bind(publishView, new VideoPublishImpl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        publishView.onActivityResult(requestCode, resultCode, data);
    }


}
