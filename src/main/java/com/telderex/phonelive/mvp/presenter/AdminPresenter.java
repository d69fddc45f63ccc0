/*
 * Loads the admin list and changes a user's admin status, opening the view's loading dialog around
 * each call. Both requests run on the io scheduler and deliver on the main thread. Each response
 * handler first passes the code to SessionUtils.handleForcedLogout, then acts on code 0. Network
 * errors only dismiss the loading dialog, with no message.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.AdminBean;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.AdminContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Both requests compose activity.bindToLifecycle(), so setContext must run before either is made.
 */
public class AdminPresenter extends AdminContract.AdminPresenter {
    public void loadAdmins() {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // Tied to the activity lifecycle, so the request ends when the activity reaches its
        // matching lifecycle event.
        model.loadAdmins()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<AdminBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<AdminBean> adminBeanJsonBean) {
                        handleAdmins(adminBeanJsonBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show nothing; they only close the dialog opened at the start.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // After a response, onComplete follows onNext, so the dialog closes after
                        // the handler has updated the view.
                        view.dismissLoading();
                    }
                });
    }

    private void handleAdmins(JsonBean<AdminBean> bean) {
        // A null response is ignored; code 0 shows the data, and any other code shows the server
        // message only when it is non-empty.
        if (bean != null) {
            SessionUtils.handleForcedLogout(bean.getCode());
            if (bean.getCode() == 0) {
                view.showAdmins(bean.getData());
            } else {
                if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            }
        }
    }

    /**
     * anchorUserId and status go straight to model.setAdmin; position is not sent and comes back
     * to the view only on success.
     */
    public void updateFollowStatus(final String anchorUserId, String status, final int position) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.setAdmin(anchorUserId, status)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> beanNoJsonBean) {
                        handleUpdate(beanNoJsonBean, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }

    private void handleUpdate(JsonBean<BeanNo> bean, int position) {
        if (bean != null) {
            SessionUtils.handleForcedLogout(bean.getCode());
            // Unlike handleAdmins, the server message is shown for any code, including success,
            // before showAdminCount runs for code 0.
            if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            if (bean.getCode() == 0) {
                view.showAdminCount(position);
            }
        }
    }
}
