/*
 * Covers a paged follow list plus a follow action, split into model, view and presenter. The
 * presenter drives the model's Observables, and the view gets results with the page number or a
 * list position.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 关注消息协议
 */
public interface FollowContract2 {

    interface Model {

        /**
         * Here the model does take the page, as an int.
         */
        Observable<JsonBean<GaunZhuBean>> requestFollowList(int page);

        Observable<JsonBean<BeanNo>> requestFollow(String followId, String userId);

    }

    interface View2 extends UiContract {

        void showFollowList(GaunZhuBean followBean, int page);

        void showFollowResult(String userId, int position);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        /**
         * Besides the page and refresh layout, this takes a hasLoad flag.
         */
        public abstract void loadFollows(int page, SmartRefreshLayout refreshLayout, boolean hasLoad);
        public abstract void requestFollowAction(String uid, String targetId, int state);
    }

}
