/*
 * Covers a paged, typed message list and marking one message as read. The presenter takes the page
 * with a page-size string, while the model takes the page with a type. Read results come back to
 * the view as the message id and its list position.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MesageBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 消息详情协议
 */
public interface MessageContract {

    interface Model {

        Observable<JsonBean<MesageBean>> requestMessages(int page, String type);

        Observable<JsonBean<BeanNo>> requestReadMessage(String id, String uid);

    }

    interface View2 extends UiContract {

        void showMessages(MesageBean mesageBean, int page);

        void showReadResult(String id, int position);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadMessages(int page, String pageSize, SmartRefreshLayout refreshLayout);
        public abstract void requestAction(String uid, String messageId, int position);
    }

}
