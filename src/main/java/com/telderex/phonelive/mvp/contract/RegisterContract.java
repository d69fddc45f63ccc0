/*
 * Splits registration into requesting a code and registering with mobile, password and SMS code.
 * The code bean reaches the view through showRandomCode, while showMessage takes plain text.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 注册页 协议
 */
public interface RegisterContract {

    interface Model {

        Observable<JsonBean<RandomCodeBean>> requestRandomCode(String mobile, String type, String time);

        Observable<JsonBean<BeanNo>> register(String mobile, String userPass, String smsCode);

    }

    interface View2 extends UiContract {

        void showRandomCode(RandomCodeBean ramDomBean);

        void showMessage(String msg);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        /**
         * Takes an account, a type and a key string; the model's code request instead takes
         * mobile, type and time.
         */
        public abstract void requestCode(String account, String type, String key);
        public abstract void checkCode(String account, String code, String password);
    }

}
