/*
 * Sends a content-and-note pair to the model and reports the result to the view. It shows a wait
 * indicator, runs the request on an IO thread, handles the reply on the main thread through an
 * observer bound to the host's lifecycle, and clears the indicator when the stream ends.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.FeedbackContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AttentionPresenter extends FeedbackContract.FeedbackPresenter {

    @Override
    public void setAttention(String content, String note) {
        // Both onError and onComplete clear this indicator, so it is dismissed once whichever way
        // the stream ends.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.submitFeedback(content, note)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        if (o != null) {
                            // The code of each non-null reply passes through the forced-logout
                            // check before any branch runs.
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // note is not part of the reply; it is handed back unchanged so
                                // the view can pair the result with what was submitted.
                                view.showResult(o.getData(), note);
                            } else if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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
