/*
 * Loads the app configuration and the current user's profile for the view. Both requests run the
 * model's Observable on the IO scheduler, deliver on the main thread and are tied to the activity
 * lifecycle. Code 0 passes the data to showConfig or showUser, and other codes toast a non-empty
 * server message. Both call dismissLoading on completion and on error, though neither method shows
 * a loading state itself.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.contract.UserInfoContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserConfigPresenter extends UserInfoContract.UserInfoPresenter {

    @Override
    public void loadConfig() {
        // The config request takes no arguments. Its response code is not passed to
        // SessionUtils.handleForcedLogout, so here an error code only produces a toast.
        model.loadConfig()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<ConfigBean> bean) {
                        if (bean != null) {

                            if (bean.getCode() == 0) {
                                // The configuration object is forwarded as it is, null included,
                                // when the code is 0.
                                view.showConfig(bean.getData());
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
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
                });
    }


    @Override
    public void loadUser(String userToken) {
        // userToken is the only argument sent to the model for the profile request.
        model.loadUser(userToken)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<UserBean> bean) {
                        if (bean != null) {
                            // Unlike loadConfig, this response code goes through the session
                            // handler before the success check.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                // The profile is forwarded as it is, null included, when the code
                                // is 0.
                                view.showUser(bean.getData());
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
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
                });
    }
}
