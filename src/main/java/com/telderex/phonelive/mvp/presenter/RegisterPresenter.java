/*
 * Requests a random code for an account, and register then verifies a submitted code, with a
 * loading dialog shown for each step. Each call subscribes on the io scheduler and delivers on the
 * main thread. Each handler toasts any non-empty server message and, on code 0, passes the result
 * to the view. Unlike the other presenters here, neither handler calls
 * SessionUtils.handleForcedLogout.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.contract.PhoneCodeContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends PhoneCodeContract.PhoneCodePresenter {
    public void requestCode(String account, String areaCode, String type) {
        view.showLoading(CommonUtils.getStringById(R.string.getcoding));
        // Bound to the activity lifecycle, so the request ends when the activity reaches its
        // matching lifecycle event.
        model.requestRandomCode(account, areaCode, type)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<RandomCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<RandomCodeBean> randomCodeBeanJsonBean) {

                        handleRandomCode(randomCodeBeanJsonBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged first, then a generic error toast is shown before the
                        // dialog closes.
                        LogUtils.log("onError" + e.getMessage());
                        view.showToast(CommonUtils.getStringById(R.string.error));
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // After a response, onComplete follows onNext, so the dialog closes after
                        // any toast or code display.
                        view.dismissLoading();
                    }
                });
    }

    private void handleRandomCode(JsonBean<RandomCodeBean> bean) {
        if (bean != null) {
            // The message is shown whatever the code, so a failed request still gives feedback
            // when the server sends text.
            if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            if (bean.getCode() == 0) {
                view.showRandomCode(bean.getData());
            }
        }
    }

    /**
     * account is final so the anonymous observer can pass it to handleRegister; code and type are
     * only forwarded to the model.
     */
    public void register(final String account, String code, String type) {
        view.showLoading(CommonUtils.getStringById(R.string.registering));
        // Not composed with activity.bindToLifecycle(), so this call does not touch activity.
        model.verifyRandomCode(account, code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> beanNoJsonBean) {
                        handleRegister(beanNoJsonBean, account);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log("onError" + e.getMessage());
                        view.showToast(CommonUtils.getStringById(R.string.error));
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }

    private void handleRegister(JsonBean<BeanNo> bean, String account) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            if (bean.getCode() == 0) {
                // On success the view gets back the same account that was submitted, not data from
                // the response.
                view.showPhone(account);
            }
        }
    }
}
