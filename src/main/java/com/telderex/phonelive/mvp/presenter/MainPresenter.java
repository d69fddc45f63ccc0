/*
 * Fetches four things for the home screen: the user profile, the app version for a platform,
 * unread-message data and IM login data. Each of the four methods builds the same RxJava chain.
 * The model request is bound to the activity lifecycle, runs on the I/O scheduler and is observed
 * on the main thread. Replies are handled alike: every code goes to
 * SessionUtils.handleForcedLogout, code 0 sends the data to its view method, and another code
 * shows the server message if it has one. The calls share no state, so they can run in any order
 * or together, and each ends with dismissLoading.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.contract.HomeContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends HomeContract.Presenter {
    @Override
    public void getUserInfo(String uid) {
        // No loading dialog is opened here, yet both terminal callbacks call dismissLoading, which
        // hides any dialog the view already shows.
        model.requestUser(uid)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        // The raw JsonBean reaches the typed handleResult by unchecked conversion.
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<UserBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            // Called for every code, so it sees successful replies too.
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // getData is handed to the view as is, with no null check here.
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
                        // Errors end with only the dialog hidden; no message reaches the user.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Also reached when the code was non-zero or the bean was null, since
                        // those still complete normally.
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    @Override
    public void getVersion(String platform) {
        // platform is handed straight to the model, and this class puts no limits on its value.
        model.requestVersion(platform)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<VersionBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // Only code 0 reaches showVersion; otherwise only a toast, if any,
                                // is shown.
                                view.showVersion(bean.getData());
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
    public void getUnReadMessages() {
        model.requestUnRead()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<UnReadBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            // Only code 0 reaches showUnRead; on any other code the view's unread
                            // data is not updated by this call.
                            if (code == 0) {
                                view.showUnRead(bean.getData());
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
    public void getImLogin() {
        // Same chain as the other three methods; only the model call and the view method differ.
        model.requestImLogin()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<ImLoginBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // The IM login data goes to the view only on code 0, and a failure
                                // shows the server message and nothing else.
                                view.showImLogin(bean.getData());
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
                        // Runs once per request, since onComplete and onError never both fire.
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }
}
