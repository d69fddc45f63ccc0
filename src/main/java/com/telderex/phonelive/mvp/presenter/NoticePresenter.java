/*
 * Loads the unread message counts and marks all messages read. Each uses its own model request,
 * run on the io scheduler and delivered on the main thread under the activity lifecycle. Both
 * follow the same response rule: a forced-logout check on every code, the view callback on code 0,
 * and otherwise a toast if there is a message. Only the mark-read call shows a wait indicator.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.mvp.contract.NoticeContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的消息: unread counts, and marking every message read.
 */
public class NoticePresenter extends NoticeContract.Presenter {

    @Override
    public void loadUnread() {
        // There is no loading indicator here, and onError and onComplete are empty, so a network
        // failure leaves the view unchanged and silent.
        model.requestUnRead()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<UnReadBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<UnReadBean> bean) {
                        // A null response is ignored without any feedback.
                        if (bean != null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                view.showUnRead(bean.getData());
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The top bar's right action: marks all messages read, then the view clears its badges.
     */
    @Override
    public void loadUsers() {
        // loadUsers sends requestMarkRead; the indicator stays up until onError or onComplete.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.requestMarkRead()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> bean) {
                        if (bean != null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                // showAck takes no data; the BeanNo payload is never read.
                                view.showAck();
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the indicator; no toast is shown for it.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }
}
