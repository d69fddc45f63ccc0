/*
 * Declares a paged live list. The presenter takes a page, a token string and a refresh layout, the
 * model call takes the page and a uid, and the view receives MyLiveBean with the page number.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 我的直播协议
 */
public interface MyLiveContract {

    interface Model {

        Observable<JsonBean<MyLiveBean>> requestMyLive(int page, String uid);

    }

    interface View2 extends UiContract {

        void showMyLive(MyLiveBean myLiveBean, int page);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadLives(int page, String liveToken, SmartRefreshLayout refreshLayout);
    }

}
