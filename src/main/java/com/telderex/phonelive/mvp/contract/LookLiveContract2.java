/*
 * Links a paged live-video list with entering a single room. The model fetches a VideoBean page by
 * city and a LookLiveBean by room id and user id. The view gets the page with its number, and gets
 * the room data together with the VideoBean.LiveBean entry that was opened.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 *  直播首页协议
 */
public interface LookLiveContract2 {


    interface Model {

        Observable<JsonBean<VideoBean>> requestVideoList(int page, String city);

        Observable<JsonBean<LookLiveBean>> requestLookLive(String roomid, String uid);
    }

    interface View2 extends UiContract {

        void showVideoList(VideoBean VideoBean, int page);
        void showLookLive(LookLiveBean lookLiveBean, VideoBean.LiveBean liveBean);


    }

    abstract class Presenter extends BasePresenter<LookLiveContract2.View2, LookLiveContract2.Model> {

        public abstract void loadLiveVideos(int page, String token, SmartRefreshLayout refreshLayout);
        public abstract void enterLiveRoom(VideoBean.LiveBean liveBean, String uid, String token);
    }
}
