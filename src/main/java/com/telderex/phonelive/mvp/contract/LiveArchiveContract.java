/*
 * Defines a paged live-archive list. The presenter gets the page and a refresh layout, the model
 * returns a MyLiveBean Observable for that page, and the view receives the bean with its page
 * number.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 直播记录协议
 */
public interface LiveArchiveContract {

    interface Model {

        Observable<JsonBean<MyLiveBean>> requestLiveArchive(int page);

    }

    interface View2 extends UiContract {

        void showLiveArchive(MyLiveBean myLiveBean, int page);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadMyLives(int page, SmartRefreshLayout refreshLayout);
    }

}
