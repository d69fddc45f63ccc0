/*
 * Defines a paged PK live list plus entry into a room. The model loads PkLiveBean pages and
 * LookLiveBean room data. The view gets each page with its number and a type string, and gets the
 * room data with the VideoBean.LiveBean that was chosen.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.PkLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

public interface PkLiveContract {

    interface Model {

        Observable<JsonBean<PkLiveBean>> requestPkLive(int page, String uid);

        Observable<JsonBean<LookLiveBean>> requestLookLive(String roomid, String uid);

    }

    interface View2 extends UiContract {

        void showPkLive(PkLiveBean pkLiveBean, int page,String type);

        void showLookLive(LookLiveBean lookLiveBean, VideoBean.LiveBean liveBean);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadPkLives(int page, String token, SmartRefreshLayout refreshLayout);
        public abstract void enterPkRoom(VideoBean.LiveBean liveBean, String uid, String token);
    }

}
