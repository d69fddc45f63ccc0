/*
 * Live room for the anchor. It reuses LiveActivity, pairing an AnchorLiveView with a LivePresenter
 * over LiveRoomImpl, and hands the view to the parent through setLiveView. The parent then pauses
 * and resumes gifts and releases the view on this subclass's behalf. Back presses open a refresh
 * view instead of leaving.
 */
package com.telderex.phonelive.activity;

import android.view.KeyEvent;

import com.telderex.phonelive.mvp.api.LiveRoomImpl;
import com.telderex.phonelive.mvp.presenter.LivePresenter;
import com.telderex.phonelive.mvp.view.AnchorLiveView;

//主播直播间
public class AnchorLiveActivity extends LiveActivity {
    private AnchorLiveView anchorLiveView;
    private LivePresenter anchorLivePresenter;

    @Override
    protected void initView() {
        // The parent's initView runs first and turns swipe-back off for the live room.
        super.initView();
        anchorLiveView = new AnchorLiveView(this);
        anchorLivePresenter = new LivePresenter();
        anchorLivePresenter.setContext(this);
        anchorLiveView.bindMvpView(anchorLivePresenter);
        anchorLivePresenter.bind(anchorLiveView, new LiveRoomImpl());
        // The parent's onStart calls resumeGifts on this field, so it must be set here, before the
        // activity starts.
        setLiveView(anchorLiveView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the activity is not finished here; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            anchorLiveView.showRefresh();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        anchorLiveView.release();
        super.onDestroy();
    }
}
