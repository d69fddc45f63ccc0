/*
 * Pairs fetching unread counts with a mark-read request. The view gets the UnReadBean through
 * showUnRead and also has a showAck callback that carries no data.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 消息通知 协议
 */
public interface NoticeContract {

    interface Model {

        Observable<JsonBean<UnReadBean>> requestUnRead();

        Observable<JsonBean<BeanNo>> requestMarkRead();

    }

    interface View2 extends UiContract {

        void showUnRead(UnReadBean unReadBean);

        void showAck();

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadUnread();
        public abstract void loadUsers();
    }

}
