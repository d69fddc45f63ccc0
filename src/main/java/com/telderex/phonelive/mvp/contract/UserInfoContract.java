/*
 * Declares the types for loading app configuration and a user: loadConfig and loadUser each return
 * an RxJava Observable of a JsonBean, with one view callback per result.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface UserInfoContract {
    interface UserInfoModel {
        io.reactivex.Observable<JsonBean<ConfigBean>> loadConfig();
        io.reactivex.Observable<JsonBean<UserBean>> loadUser(String userId);
    }

    interface UserInfoView extends UiContract {
        void showUser(UserBean bean);
        void showConfig(ConfigBean bean);
    }

    abstract class UserInfoPresenter extends BasePresenter<UserInfoView, UserInfoModel>{

        public abstract void loadConfig();
        /**
         * Its argument is named userToken, while the model's loadUser takes userId.
         */
        public abstract void loadUser(String userToken);
    }
}
