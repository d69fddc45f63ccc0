/*
 * Handles profile edits: fetching an upload token for a local file, and submitting a change to a
 * single field. Both requests run on an IO thread, are handled on the main thread, and check the
 * reply code with SessionUtils.handleForcedLogout before branching on code 0. loadQiniuToken
 * clears the wait indicator only on failure or error. updateUserInfo clears it whenever its stream
 * ends.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.contract.AvatarUploadContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends AvatarUploadContract.AvatarUploadPresenter {

    @Override
    public void loadQiniuToken(String filePath, boolean avatar) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // Neither filePath nor avatar is sent to the server; both are passed on to showQiniu, so
        // the view gets the token together with the file and the flag.
        model.loadQiniu()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<QINiuBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<QINiuBean> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                view.showQiniu(o.getData(), filePath, avatar);
                            } else {
                                // The indicator is cleared here rather than in onComplete, which
                                // is empty. As a result, a code-0 reply leaves the indicator
                                // showing after showQiniu, and a null reply clears nothing unless
                                // the stream errors.
                                view.dismissLoading();
                                if (!TextUtils.isEmpty(o.getMsg())) {
                                    view.showToast(o.getMsg());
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
                    }
                });
    }

    @Override
    public void updateUserInfo(String field, String content) {
        // Only these three fields show the wait indicator. For example, "sex" shows it and "name"
        // does not, though dismissLoading still runs at the end for every field. field must be
        // non-null, because equals is called on it.
        if (field.equals("sex") || field.equals("birthday") || field.equals("city")) {
            view.showLoading(CommonUtils.getStringById(R.string.wait));
        }
        model.submitResult(field, content)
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
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // content and field are handed back, so the view can apply the new
                                // value to the matching field.
                                view.showResult(o.getData(), content, field);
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
