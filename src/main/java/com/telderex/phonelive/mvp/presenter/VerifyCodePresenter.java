/*
 * Handles the two network steps of registering with a verification code: requesting a code and
 * submitting it with a password. Each step shows a loading dialog, calls the model on the io
 * scheduler, handles the response on the main thread and dismisses the dialog when the request
 * completes or fails. requestCode is also bound to the activity lifecycle. In both steps any
 * non-empty server message is toasted before the code is checked, and only code 0 reaches
 * showRandomCode or showMessage.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.contract.RegisterContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VerifyCodePresenter extends RegisterContract.Presenter{


    @Override
    public void requestCode(String account, String type, String key) {
        view.showLoading(CommonUtils.getStringById(R.string.getcoding));
        model.requestRandomCode(account, type, key)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<RandomCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<RandomCodeBean> bean) {
                        handleResult(bean);

                    }

                    private void handleResult(JsonBean<RandomCodeBean> bean) {
                        if (bean!=null) {
                            // The message is toasted whatever the code is, so a successful
                            // response can show a toast and then deliver its data.
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
                            }
                            if (bean.getCode()==0) {
                                view.showRandomCode(bean.getData());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure logs the exception message and shows the generic error string
                        // before closing the dialog.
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

    @Override
    public void checkCode(String account, String code, String password) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.register(account, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> bean) {
                        handleResult(bean);

                    }

                    private void handleResult(JsonBean<BeanNo> bean) {
                        if (bean!=null) {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
                            }
                            if (bean.getCode()==0) {
                                // On success the view gets only the account that was submitted,
                                // not any field of the BeanNo payload.
                                view.showMessage(account);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike requestCode's handler, this error path writes no log entry; the
                        // user sees the generic error toast and the dialog closes.
                        view.showToast(CommonUtils.getStringById(R.string.error));
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });

    }
}
