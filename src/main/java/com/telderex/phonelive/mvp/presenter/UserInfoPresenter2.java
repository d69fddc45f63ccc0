/*
 * Loads user info for a pull-to-refresh screen and hands it to the view. The model request takes
 * no arguments, is bound to the activity lifecycle, runs on the I/O scheduler and is observed on
 * the main thread. Code 0 passes the data to showUserInfo, and other codes show the server message
 * if it has one. SessionUtils.handleForcedLogout sees every code first.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.contract.UserInfoContract2;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter2 extends UserInfoContract2.Presenter {

    @Override
    public void loadUserInfo(SmartRefreshLayout refreshLayout) {
        model.requestUserInfo()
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
                            // Runs for every code, successful ones included, before the branch
                            // below.
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                view.showUserInfo(bean.getData());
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
                        // There is no paging here, so only finishRefresh is used, after a 500 ms
                        // delay; errors show no message.
                        refreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onComplete() {
                        // Runs instead of onError, so the refresh ends once per call, even when
                        // the bean was null or the code was non-zero.
                        refreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
