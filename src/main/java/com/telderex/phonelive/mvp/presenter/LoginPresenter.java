/*
 * Runs two sign-in flows and reports the outcome to the view. login sends account and password
 * through model.requestLogout behind a loading dialog, and quickLogin sends an account and code
 * through model.requestLogoutSession. Each request runs on the io scheduler, is observed on the
 * main thread and is bound to the activity lifecycle, and both flows dismiss loading on completion
 * or error. Success is code 0 and calls showLogout; any other code toasts a non-empty server
 * message, and a null response is ignored.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LoginOutBean;
import com.telderex.phonelive.mvp.contract.LogoutContract;
import com.telderex.phonelive.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends LogoutContract.Presenter {

    @Override
    public void login(final String account, final String password) {
        view.showLoading(CommonUtils.getStringById(R.string.logining));
        model.requestLogout(account, password).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<LoginOutBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<LoginOutBean> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }


                    private void handleResult(JsonBean<LoginOutBean> bean) {
                        if (bean!=null) {
                            // Unlike the list presenters, no forced-logout handler sees the code
                            // here; only 0 counts as success.
                            if (bean.getCode()==0) {
                                view.showLogout(bean.getData(), account, password);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void quickLogin(String account, String code) {
        model.requestLogoutSession(account, code).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<LoginOutBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<LoginOutBean> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss loading; no toast or log is produced for a failed
                        // request.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }


                    private void handleResult(JsonBean<LoginOutBean> bean) {
                        if (bean!=null) {
                            if (bean.getCode()==0) {
                                // showLogout receives empty strings for account and password in
                                // this flow, while login passes the real values.
                                view.showLogout(bean.getData(), "", "");
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }
}
