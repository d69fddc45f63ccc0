/*
 * Declares the admin screen's model, view and presenter types: the model exposes two RxJava
 * Observable calls wrapped in JsonBean, and the view's showAdmins takes the AdminBean type that
 * loadAdmins emits.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.AdminBean;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface AdminContract {
    interface AdminModel {
        io.reactivex.Observable<JsonBean<AdminBean>> loadAdmins();
        io.reactivex.Observable<JsonBean<BeanNo>> setAdmin(String userId, String targetId);
    }

    interface AdminView extends UiContract {
        void showAdmins(AdminBean bean);
        void showAdminCount(int count);
    }

    /**
     * Declares no abstract methods beyond what BasePresenter brings.
     */
    abstract class AdminPresenter extends BasePresenter<AdminView, AdminModel> {

    }
}
