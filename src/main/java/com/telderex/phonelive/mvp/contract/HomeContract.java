/*
 * Groups four separate home-screen loads: unread counts, a user profile, an IM login and version
 * info. Each model Observable has a view callback that receives its bean, and each presenter
 * method starts one load. No call order between them is declared.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 首页协议
 */
public interface HomeContract {

    interface Model {

        Observable<JsonBean<UnReadBean>> requestUnRead();

        Observable<JsonBean<UserBean>> requestUser(String touid);

        Observable<JsonBean<ImLoginBean>> requestImLogin();

        Observable<JsonBean<VersionBean>> requestVersion(String version);

    }

    interface View2 extends UiContract {

        void showUnRead(UnReadBean unReadBean);

        void showUser(UserBean userBean);

        void showImLogin(ImLoginBean imLoginBean);

        void showVersion(VersionBean versionBean);

    }

    /**
     * The view and model are named with their qualified HomeContract types, which resolve to the
     * nested interfaces above.
     */
    abstract class Presenter extends BasePresenter<HomeContract.View2, HomeContract.Model> {

        public abstract void getUserInfo(String uid);
        public abstract void getVersion(String platform);
        public abstract void getUnReadMessages();
        public abstract void getImLogin();
    }

}
