/*
 * Loads pages of followed users and sends follow requests, returning results to the view. Each
 * method runs a model request through RxJava. The request is bound to the activity lifecycle, runs
 * on the I/O scheduler and has its results observed on the main thread. Code 0 passes the data to
 * the view and another code shows the server message if it is not empty; every code is first
 * checked by SessionUtils.handleForcedLogout. loadFollows ends the refresh or load-more animation
 * and hides the dialog, while requestFollowAction only hides the dialog.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FollowContract2;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FollowPresenter extends FollowContract2.Presenter {

    @Override
    public void loadFollows(int page, SmartRefreshLayout refreshLayout, boolean hasLoad) {
        // The dialog is optional, but dismissLoading runs on every finish whatever hasLoad is. For
        // example, loadFollows(2, layout, false) shows no dialog yet still calls dismissLoading.
        if (hasLoad) {
            view.showLoading(CommonUtils.getStringById(R.string.loading));
        }
        // The page goes to the model as an int, not as a string.
        model.requestFollowList(page)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<GaunZhuBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            // Checked before the success branch, so code 0 passes through it too.
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                view.showFollowList(bean.getData(), page);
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
                        // Page 1 ends the pull-to-refresh and any other page ends the load-more,
                        // each after 500 ms; a failed request shows no toast.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Only one of onError and onComplete runs, so the layout and dialog are
                        // finished once per call, also when the bean was null.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void requestFollowAction(String uid, String targetId, int state) {
        // Closed again by whichever terminal callback fires.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.requestFollow(uid, targetId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<BeanNo> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // state is echoed to the view unchanged, and nothing from the
                                // reply body is used here.
                                view.showFollowResult(targetId, state);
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
}
