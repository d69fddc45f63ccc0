/*
 * My-videos screen. A MyVideoView is linked to a VideoRefreshPresenter that is given this activity
 * as context and bound to VideoRecommendModel. onCreate sets the view's layout.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.VideoRecommendModel;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.VideoRefreshPresenter;
import com.telderex.phonelive.mvp.view.MyVideoView;

//我的视频
public class MyVideoActivity extends BaseActivity {
    private MyVideoView myVideoView;
    private VideoRefreshPresenter myVideoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on initView having created myVideoView.
        setContentView(myVideoView.inflateLayout(R.layout.activity_my_video));
    }

    @Override
    protected void initView() {
        myVideoView = new MyVideoView(this);
        myVideoPresenter = new VideoRefreshPresenter();
        myVideoPresenter.setContext(this);
        myVideoView.setPresenter(myVideoPresenter);
        // bind runs last, after context and presenter are set, and attaches a new
        // VideoRecommendModel.
        myVideoPresenter.bind(myVideoView, new VideoRecommendModel());
    }
}
