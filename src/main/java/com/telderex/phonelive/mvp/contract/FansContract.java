/*
 * Ties together a paged fans list and a follow action. The model returns Observables for both. The
 * view is handed each loaded page with its number, and for a follow it gets the user id plus a
 * list position.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 粉丝消息协议
 */
public interface FansContract {

    interface Model {

        /**
         * Unlike the presenter's loadFans, the model call takes no page number.
         */
        Observable<JsonBean<FansBean>> requestFans(String userId);

        Observable<JsonBean<BeanNo>> requestFollow(String fansId, String userId);

    }

    interface View2 extends UiContract {

        void showFans(FansBean fansBean, int page);

        void showFollowResult(String userId, int position);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadFans(int page, SmartRefreshLayout refreshLayout);
        public abstract void updateFollowState(String uid, String targetId, int isAttent);
    }

}
