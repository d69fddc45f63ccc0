/*
 * Has the same shape as the live-archive contract, using requestLiveRecord and showLiveRecord. A
 * page number goes from the presenter to the model, and the resulting MyLiveBean returns to the
 * view with that page.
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
public interface LiveRecordContract {

    interface Model {

        Observable<JsonBean<MyLiveBean>> requestLiveRecord(int page);

    }

    interface View2 extends UiContract {

        void showLiveRecord(MyLiveBean myLiveBean, int page);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadMyLives(int page, SmartRefreshLayout refreshLayout);
    }

}
