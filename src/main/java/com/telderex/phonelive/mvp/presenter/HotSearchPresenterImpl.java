/*
 * Fetches the hot-search data for the view. A wait message is shown first, then the model's
 * request runs on the IO scheduler, is tied to the activity lifecycle, and delivers its result on
 * the main thread. A response with code 0 passes its data to showHotSearch, and any other code
 * shows the server message as a toast if it has one.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.HotSearchBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.HotSearchContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HotSearchPresenterImpl extends HotSearchContract.HotSearchPresenter {

    @Override
    public void loadHotSearch() {
        // The observer must close this message itself, which it does in both onError and
        // onComplete, so success, a server error code and a network failure all end the wait.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadHotSearch()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<HotSearchBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<HotSearchBean> bean) {
                        if (bean != null) {
                            // Every response code goes to the session handler before the success
                            // check, so error codes reach it as well.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            // Code 0 is success; the data is passed on as it is, even if null.
                            if (bean.getCode() == 0) {
                                view.showHotSearch(bean.getData());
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
