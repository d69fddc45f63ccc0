/*
 * Declares three loads: the user, a WxPayBean request and a ZfbBean request. Each model Observable
 * has a view callback that receives its bean. The presenter takes a money string for each payment
 * request and a uid with a loading flag for the user.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.WxPayBean;
import com.telderex.phonelive.bean.ZfbBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 充值页协议
 */
public interface RechargeContract {

    interface Model {

        Observable<JsonBean<UserBean>> requestUser(String token);

        Observable<JsonBean<WxPayBean>> requestWxPay(String chare);

        Observable<JsonBean<ZfbBean>> requestZfbPay(String ali);

    }

    interface View2 extends UiContract {

        void showUser(UserBean userBean);

        void showWxPay(WxPayBean wxPayBean);

        void showZfbPay(ZfbBean zfbBean);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadUser(String uid, boolean isLoading);
        public abstract void requestWxPay(String money);
        public abstract void requestZfbPay(String money);
    }

}
