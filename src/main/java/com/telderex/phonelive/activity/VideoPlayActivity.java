/*
 * Plays videos and handles their comments through a VideoPlayView tied to a CommentPresenter over
 * a DiscussActionImpl. The screen is kept on, the top bar is hidden and the status bar is
 * translucent. The activity is registered on the EventKeys bus from onCreate to onDestroy, and in
 * that span follow-state events update the player view. sendComment, loadList and updateText only
 * pass their arguments on to the view.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.DiscussActionImpl;
import com.telderex.phonelive.mvp.presenter.CommentPresenter;
import com.telderex.phonelive.mvp.view.VideoPlayView;
import com.telderex.phonelive.utils.EventKeys;

public class VideoPlayActivity extends BaseActivity {
    private CommentPresenter videoPlayPresenter;
    private VideoPlayView videoPlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(videoPlayView.inflateLayout(R.layout.activity_video_play));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Matched by the unregister at the start of onDestroy, so eventReturn is only subscribed
        // while this activity is alive.
        EventKeys.getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventKeys.getBus().unregister(this);
        videoPlayView.onExit();
        super.onDestroy();
    }

    @Subscribe
    public void eventReturn(BusBean busBean) {
        // Null events are dropped, and only events whose flag equals EventKeys.videoGuanzhuEvent
        // pass their follow state to the player. The flag is expected to be non-null, since equals
        // is called on it.
        if (busBean == null) return;
        if (videoPlayView != null && busBean.getFlag().equals(EventKeys.videoGuanzhuEvent)) {
            videoPlayView.setPlayerState(busBean.getIsGuanZhu());
        }
    }

    public void sendComment(String vid, String cont, String touId, PingLunBean.Item comBean) {
        videoPlayView.postComment(vid, cont, touId, comBean);
    }

    public void loadList(String vid, int p, SmartRefreshLayout refreshLayout, boolean aip) {
        videoPlayView.loadVideoList(vid, p, refreshLayout, aip);
    }

    public void updateText(String vid, String isUpdate) {
        videoPlayView.requestVideoAction(vid, isUpdate);
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        videoPlayPresenter = new CommentPresenter();
        videoPlayView = new VideoPlayView(this);
        videoPlayPresenter.setContext(this);
        videoPlayView.setPresenter(videoPlayPresenter);
        videoPlayPresenter.bind(videoPlayView, new DiscussActionImpl());
    }
}
