/*
 * Sends an app version string to the server and passes the returned VersionBean to showVersion on
 * code 0; other codes toast the server message if there is one. The request is bound to the
 * activity lifecycle, runs on the IO scheduler and reports on the main thread, and dismissLoading
 * is called on completion and on error.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.contract.VersionContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本
 */
public class VersionPresenterImpl extends VersionContract.VersionPresenter {

    @Override
    public void loadVersion(String version) {
        // The version is the only input; what the response says about updates is left to the
        // view's showVersion.
        model.loadVersion(version)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<VersionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<VersionBean> bean) {
                        if (bean != null) {

                            // This is checked before the success branch, so every response code
                            // reaches the session handler.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                view.showVersion(bean.getData());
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
