/*
 * Loads pages of the fan list and sends follow requests, passing each server reply to the view.
 * Both methods build the same RxJava chain. The model request is bound to the activity lifecycle,
 * runs on the I/O scheduler and is observed on the main thread, so view calls happen on the UI
 * thread. A reply with code 0 hands its data to the view, and any other code shows the server
 * message if it has one. Every reply code first goes to SessionUtils.handleForcedLogout. loadFans
 * ends the SmartRefreshLayout animation, while updateFollowState hides the loading dialog.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FansContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FansPresenter extends FansContract.Presenter {

    @Override
    public void loadFans(int page, SmartRefreshLayout refreshLayout) {
        // The page is sent as a string, so page 2 becomes "2".
        model.requestFans("" + page)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        // onNext gets a raw JsonBean, and passing it to the typed handleResult is
                        // an unchecked conversion, so the payload type is not checked at compile
                        // time.
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<FansBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            // Runs for every code, including 0, before the success branch.
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                view.showFans(bean.getData(), page);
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
                        // Page 1 was a pull-to-refresh and later pages were load-more, so the
                        // matching animation ends after a 500 ms delay; for example, page 3 ends
                        // load-more. Errors show no message.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete and onError are exclusive, so the animation is finished once
                        // per request, and a null bean still reaches here.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void updateFollowState(String uid, String targetId, int isAttent) {
        // The dialog opened here is closed in onError or onComplete.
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
                                // isAttent is passed through as the caller gave it; the presenter
                                // does not derive the new state from the reply.
                                view.showFollowResult(targetId,isAttent);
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
