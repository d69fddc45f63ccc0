/*
 * Loads the user for the recharge screen and requests a payment order through either requestWxPay
 * or requestZfbPay, handing each reply to the view. The three methods share one RxJava chain. The
 * model request is bound to the activity lifecycle, runs on the I/O scheduler and is observed on
 * the main thread. Every reply code goes to SessionUtils.handleForcedLogout, then code 0 passes
 * the data to the view and any other code shows the server message if it has text. Each method
 * ends by hiding the loading dialog, on success or failure.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.WxPayBean;
import com.telderex.phonelive.bean.ZfbBean;
import com.telderex.phonelive.mvp.contract.RechargeContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter extends RechargeContract.Presenter {

    @Override
    public void loadUser(String uid, boolean isLoading) {
        // The dialog is optional, but dismissLoading is called at the end regardless, so
        // loadUser(uid, false) still hides a dialog the view may show.
        if (isLoading) {
            view.showLoading(CommonUtils.getStringById(R.string.loading));
        }
        model.requestUser(uid)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<UserBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            // Checked on every code before the success test.
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                view.showUser(bean.getData());
                            } else {
                                String msg = bean.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    view.showToast(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show no message; the view only loses its dialog.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void requestWxPay(String money) {
        // Each pay request shows a wait dialog that onError or onComplete closes.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // money is passed to the model as the caller's string, neither parsed nor checked here.
        model.requestWxPay(money)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<WxPayBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // Only code 0 hands the order data to the view; on any other code
                                // no payment data reaches it.
                                view.showWxPay(bean.getData());
                            } else {
                                String msg = bean.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    view.showToast(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void requestZfbPay(String money) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // Same flow as requestWxPay, with the other model call and view method.
        model.requestZfbPay(money)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<ZfbBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // As with showWxPay, this view call is reached only on code 0.
                                view.showZfbPay(bean.getData());
                            } else {
                                String msg = bean.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    view.showToast(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks hide the dialog, and exactly one of them runs
                        // per request.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
