/*
 * Submits a report made of a type and content through the model, and tells the view when the
 * server accepts it. The wait indicator shown first is cleared in onError and onComplete, and the
 * request runs on an IO thread with its reply handled on the main thread.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FollowContract;
import com.telderex.phonelive.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReportPresenter extends FollowContract.FollowPresenter {

    @Override
    public void reportUser(String type, String content) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.submitRequest(type, content)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        // Unlike the other presenters in these files, this one never passes the
                        // reply code to SessionUtils.handleForcedLogout; only the message and code
                        // 0 are acted on.
                        if (o != null) {
                            // The toast comes before the code check, so a successful reply with a
                            // message both shows a toast and calls showDone.
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
                            }
                            if (o.getCode() == 0) {
                                view.showDone();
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
