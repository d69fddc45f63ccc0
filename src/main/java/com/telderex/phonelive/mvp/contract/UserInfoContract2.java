/*
 * Loads user info through a model call that takes no arguments. The presenter takes a refresh
 * layout and the view receives the resulting UserBean.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

public interface UserInfoContract2 {

    interface Model {

        Observable<JsonBean<UserBean>> requestUserInfo();

    }

    interface View2 extends UiContract {

        void showUserInfo(UserBean userBean);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadUserInfo(SmartRefreshLayout refreshLayout);
    }

}
