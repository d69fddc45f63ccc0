/*
 * Declares two logout requests that each take a user id and a sign and return a LoginOutBean. The
 * view callback gets the bean together with those two values.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LoginOutBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 退出登录协议
 */
public interface LogoutContract {

    interface Model {

        Observable<JsonBean<LoginOutBean>> requestLogout(String userId, String sign);

        Observable<JsonBean<LoginOutBean>> requestLogoutSession(String userId, String sign);

    }

    interface View2 extends UiContract {

        void showLogout(LoginOutBean loginOutBean, String userId, String sign);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        /**
         * The presenter's entry points take an account with either a password or a code.
         */
        public abstract void login(String account, String password);
        public abstract void quickLogin(String account, String code);
    }

}
