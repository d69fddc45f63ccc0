/*
 * Loads pages of messages and marks one message as read, passing results to the view. Both methods
 * run the model request through RxJava. The request is bound to the activity lifecycle, runs on
 * the I/O scheduler and is observed on the main thread. Code 0 forwards the data to the view,
 * other codes show the server message when it is not empty, and SessionUtils.handleForcedLogout
 * sees every code first. loadMessages finishes the SmartRefreshLayout animation, while
 * requestAction shows and hides a wait dialog.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MesageBean;
import com.telderex.phonelive.mvp.contract.MessageContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessagePresenter extends MessageContract.Presenter {

    @Override
    public void loadMessages(int page, String pageSize, SmartRefreshLayout refreshLayout) {
        // page stays an int while pageSize is passed as a string, and both go straight to the
        // model.
        model.requestMessages(page, pageSize)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<MesageBean> bean) {
                        if (bean != null) {
                            int code = bean.getCode();
                            // Runs before the success check, so it sees code 0 as well.
                            SessionUtils.handleForcedLogout(code);
                            if (code == 0) {
                                // page is the value captured when the call was made, so the data
                                // is paired with the page that was asked for even if loads
                                // overlap.
                                view.showMessages(bean.getData(), page);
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
                        // Page 1 ends pull-to-refresh and any later page ends load-more, both
                        // after a 500 ms delay; for example, page 4 calls finishLoadMore(500).
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs instead of onError, never with it, so the animation ends once even
                        // for a null bean or an error code.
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
    public void requestAction(String uid, String messageId, int position) {
        // Shown before the request; onError or onComplete closes it.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.requestReadMessage(uid, messageId)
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
                                // messageId and position are passed back as the caller gave them,
                                // and nothing from the reply body is used.
                                view.showReadResult(messageId,position);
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
                        // A failed request only hides the dialog and shows no message.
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
