/*
 * Asks the server to create a live room and fetches a Qiniu upload token, using the inherited
 * model, view and activity. Each request shows a loading indicator first, runs on an io thread,
 * delivers its result on the main thread, and is bound to the activity's lifecycle. Each non-null
 * response first passes its code to SessionUtils.handleForcedLogout. A code of 0 hands the data to
 * the view, and any other code shows the server message as a toast when it is not empty. The token
 * request passes the caller's path, unchanged, to showQiniuToken along with the token.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.CreatLiveBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.contract.CreateLiveContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CreateLivePresenter extends CreateLiveContract.CreateLivePresenter {
    @Override
    public void createLive(String title, String pic, String type, String type_val, String lat, String lng) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // Binding to the activity's lifecycle ends the subscription when the activity does, so
        // callbacks do not reach a view that has gone away.
        model.createLive(title, pic, type, type_val, lat, lng).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<CreatLiveBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<CreatLiveBean> result) {
                handleResult(result);
            }

            // A null response is ignored. Whatever the code, the loading indicator is closed by
            // onComplete, not here.
            public void handleResult(JsonBean<CreatLiveBean> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (json.getCode() == 0) {
                        view.showCreateLive(json.getData());
                    } else {
                        if (!TextUtils.isEmpty(json.getMsg())) {
                            view.showToast(json.getMsg());
                        }
                    }
                }
            }

            // A network or parsing failure only closes the loading indicator; the user gets no
            // toast.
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

    @Override
    public void getQiniuToken(String path) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadQiniuToken().compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<QINiuBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<QINiuBean> result) {
                handleResult(result);
            }

            // Unlike createLive, the loading indicator is closed here only for a non-zero code or
            // in onError. On success it stays up, because onComplete below is empty.
            public void handleResult(JsonBean<QINiuBean> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (json.getCode() == 0) {
                        view.showQiniuToken(json.getData(), path);
                    } else {
                        view.dismissLoading();
                        if (!TextUtils.isEmpty(json.getMsg())) {
                            view.showToast(json.getMsg());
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
}
