/*
 * Declares the types for a paged replay list that can open a room: showVideo takes the VideoBean
 * type loadVideo emits plus its page, and showLookLive takes a LookLiveBean beside the
 * VideoBean.LiveBean that enterRoom receives.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface LiveReplayContract {
    interface LiveReplayModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideo(int page, String type);
        io.reactivex.Observable<JsonBean<LookLiveBean>> loadLookLive(String uid, String liveUid);
    }

    interface LiveReplayView extends UiContract {
        void showVideo(VideoBean bean, int page);
        void showLookLive(LookLiveBean bean, VideoBean.LiveBean liveBean);
    }

    abstract class LiveReplayPresenter extends BasePresenter<LiveReplayView, LiveReplayModel>{

        /**
         * Takes the SmartRefreshLayout so the implementation holds the refresh control for the
         * load.
         */
        public abstract void loadVideos(int page, String token, SmartRefreshLayout refreshLayout);
        public abstract void enterRoom(VideoBean.LiveBean liveBean, String uid, String token);
    }
}
