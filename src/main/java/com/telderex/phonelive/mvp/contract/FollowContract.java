/*
 * Declares the model, view and presenter for a single request: submitRequest sends two user
 * identifiers, and the view's showDone takes no data, so only completion is reported.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface FollowContract {
    interface FollowModel {
        io.reactivex.Observable<JsonBean<BeanNo>> submitRequest(String uid, String userId);
    }

    interface FollowView extends UiContract {
        void showDone();
    }

    abstract class FollowPresenter extends BasePresenter<FollowView, FollowModel>{

        public abstract void reportUser(String type, String content);
    }
}
