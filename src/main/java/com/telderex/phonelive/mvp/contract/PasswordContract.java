/*
 * Declares a password change. The model sends the current and new password, and the view receives
 * the BeanNo result along with both passwords that were submitted.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 修改密码协议
 */
public interface PasswordContract {

    interface Model {

        Observable<JsonBean<BeanNo>> requestChangePassword(String currentPassword, String newPassword);

    }

    interface View2 extends UiContract {

        void showPasswordResult(BeanNo beanNo, String currentPassword, String newPassword);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void sendCode(String pass, String newPass);
    }

}
