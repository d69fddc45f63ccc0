/*
 * Submits an old and a new password through the model and shows a wait indicator until the request
 * ends. The request runs on the io scheduler, its callbacks run on the main thread, and the stream
 * is bound to the activity lifecycle. The single response is checked for forced logout and its
 * message is toasted. On code 0 the view gets the data and both passwords.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.PasswordContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordPresenter extends PasswordContract.Presenter {


    /**
     * Submits pass and newPass through requestChangePassword. The indicator shown first is hidden
     * by whichever terminal callback ends the request.
     */
    @Override
    public void sendCode(String pass, String newPass) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // bindToLifecycle ties the stream to the activity, so no Disposable is kept and
        // onSubscribe stays empty.
        model.requestChangePassword(pass, newPass)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {
                    @Override
                    public void onNext(JsonBean jsonBean) {
                        handleResult(jsonBean);
                    }

                    public void handleResult(JsonBean<BeanNo> bean) {
                        // A null bean is dropped: no toast and no result, only the dismissal from
                        // the terminal callback.
                        if (bean != null) {
                            int code = bean.getCode();
                            // The forced-logout check sees every code before anything reaches the
                            // view.
                            SessionUtils.handleForcedLogout(code);
                            // Unlike the other presenters, the message is shown as a toast for
                            // every code, including success, and before the result callback runs.
                            String msg = bean.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                view.showToast(msg);
                            }
                            if (code == 0) {
                                // The view receives the arguments as (data, newPass, pass), which
                                // is the reverse of this method's parameter order.
                                view.showPasswordResult(bean.getData(), newPass, pass);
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
}
