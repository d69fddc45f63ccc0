/*
 * Live room for an audience member. It pairs an AudienceView with a LiveRoomPresenter over
 * LiveRoomApi, passes the view to LiveActivity, and listens on the event bus for follow-state
 * changes. The player pauses and resumes with the activity, and the bus registration made in
 * initView is undone in onDestroy before the view is released.
 */
package com.telderex.phonelive.activity;

import android.view.KeyEvent;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.mvp.api.LiveRoomApi;
import com.telderex.phonelive.mvp.presenter.LiveRoomPresenter;
import com.telderex.phonelive.mvp.view.AudienceView;
import com.telderex.phonelive.utils.EventKeys;

//观众直播间
public class AudienceLiveActivity extends LiveActivity {
    private AudienceView audienceView;
    private LiveRoomPresenter audiencePresenter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to confirmExit, so leaving the room depends on that view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            audienceView.confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void eventReturn(BusBean busBean) {
        if (busBean != null && audienceView != null) {
            if (busBean.getFlag().equals(EventKeys.videoGuanzhuEvent)) {
                audienceView.updateAddIcon(busBean.getIsGuanZhu()+"");
            }
        }
    }
    @Override
    protected void initView() {
        super.initView();
        audienceView = new AudienceView(this);
        audiencePresenter = new LiveRoomPresenter();
        audiencePresenter.setContext(this);
        audienceView.bindMvpView(audiencePresenter);
        audiencePresenter.bind(audienceView, new LiveRoomApi());
        setLiveView(audienceView);
        // Registers after the view exists, so a delivered event never finds a null view; the
        // matching unregister is in onDestroy.
        EventKeys.getBus().register(this);
    }

    /**
     * Passes msg straight to the view's sendGift.
     */
    public void showMessage(String msg) {
        audienceView.sendGift(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        audienceView.pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        audienceView.resumePlayer();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching the view after it has been released.
        EventKeys.getBus().unregister(this);
        audienceView.release();
        super.onDestroy();
    }
}
