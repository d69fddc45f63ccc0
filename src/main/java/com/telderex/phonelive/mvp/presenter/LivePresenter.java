/*
 * Drives the live-room screen by sending stop-push, start-live, IM login, live-info update, PK
 * list, room info, follow, kick, ban and report requests through the inherited model. Each request
 * runs on an io thread, is observed on the main thread and is bound to the activity's lifecycle.
 * Each non-null response first goes through SessionUtils.handleForcedLogout, and then its code and
 * message are turned into view callbacks and toasts. Several methods take flags (isStart, isLive,
 * isLoading) that decide whether a loading dialog is shown. The finishing callbacks still call
 * dismissLoading even when no dialog was opened.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.bean.StopPushBean;
import com.telderex.phonelive.mvp.contract.LiveRoomContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method builds its own anonymous Observer. The per-request handling lives in that observer's
 * handleResult, which onNext calls.
 */
public class LivePresenter extends LiveRoomContract.LiveRoomPresenter {

    /**
     * Turns the response code into a state for showStopPush: 0 gives 1, 3002 gives 2 and any other
     * code gives 0. For example, code 3002 with message "x" shows the toast "x" and then calls
     * showStopPush(data, 2).
     */
    public void stopPush() {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadStopPush().compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<StopPushBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<StopPushBean> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<StopPushBean> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    // The message is shown as a toast before the code is checked, so it appears on
                    // success as well as on failure.
                    if (!TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
                    }
                    if (json.getCode() == 0) {
                        view.showStopPush(json.getData(), 1);
                    } else if (json.getCode() == 3002) {
                        view.showStopPush(json.getData(), 2);
                    } else {
                        view.showStopPush(json.getData(), 0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is reported as state 0 with null data, the same state as an
                // unrecognized code, so the view must handle a null bean.
                view.showStopPush(null, 0);
                view.dismissLoading();
            }

            @Override
            public void onComplete() {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void startLive(String type, String utoken, final boolean isStart) {
        if (isStart) {
            view.showLoading(CommonUtils.getStringById(R.string.wait));
        }
        model.loadFollow(type, utoken).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<BeanNo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<BeanNo> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<BeanNo> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (isStart && !TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
                    }
                    if (json.getCode() == 0) {
                        // Success always passes an empty reason, whatever message the server sent.
                        view.showLiveStatus(true, "");
                    } else {
                        // This is the isStart false half of the toast rule. The isStart true case
                        // was already toasted above, so there is no duplicate toast.
                        if (!TextUtils.isEmpty(json.getMsg()) && !isStart) {
                            view.showToast(json.getMsg());
                        }
                        view.showLiveStatus(false, json.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
                // The reason joins fixed text with e.getMessage(). If the throwable has no
                // message, Java string concatenation inserts the text "null".
                view.showLiveStatus(false, "出现错误，请重新开播(" + e.getMessage() + ")");
            }

            @Override
            public void onComplete() {
                // dismissLoading runs even when isStart was false and no dialog was opened.
                view.dismissLoading();
            }
        });
    }

    @Override
    public void getImLogin() {
        model.loadImLogin().compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<ImLoginBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<ImLoginBean> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<ImLoginBean> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (json.getCode() == 0) {
                        // Only a code of 0 reaches showImLogin. Any other code ends with at most a
                        // toast, so the view gets no failure callback.
                        view.showImLogin(json.getData());
                    } else {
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
                view.dismissLoading();
            }
        });
    }

    @Override
    public void updateLiveInfo(final String type, final String orderid, final String content, boolean isLive) {
        if (isLive) {
            view.showLoading(CommonUtils.getStringById(R.string.wait));
        }
        model.sendMessage(type, orderid, content)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> result) {
                        handleResult(result);
                    }

                    // A non-empty message is toasted whatever the code, unless orderid is "7". A
                    // null orderid still gets the toast.
                    public void handleResult(JsonBean<BeanNo> json) {
                        if (null != json) {
                            SessionUtils.handleForcedLogout(json.getCode());
                            if (!TextUtils.isEmpty(json.getMsg())) {
                                // no toast when the second argument is "7"
                                if (orderid == null || !orderid.equals("7")) {
                                    view.showToast(json.getMsg());
                                }
                            }
                            if (json.getCode() == 0) {
                                // On success the view gets back the caller's own type, orderid and
                                // content, not data from the response, so it applies the values it
                                // asked for.
                                view.showPushState(type, orderid, content);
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

    @Override
    public void loadLivePk(final String p, final int index, final String islianmai, final boolean isLoading, final SmartRefreshLayout refreshLayout) {
        if (isLoading) {
            view.showLoading(CommonUtils.getStringById(R.string.wait));
        }
        model.loadPk(p, index, islianmai).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<LivePkBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<LivePkBean> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<LivePkBean> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (json.getCode() == 0) {
                        view.showPk(json.getData(), isLoading, index);
                    } else {
                        if (!TextUtils.isEmpty(json.getMsg())) {
                            view.showToast(json.getMsg());
                        }
                    }
                }
            }

            // The refresh indicator is finished on failure just as on completion; otherwise it
            // would keep spinning. A null refreshLayout with isLoading false leaves nothing to
            // close.
            @Override
            public void onError(Throwable e) {
                if (isLoading) {
                    view.dismissLoading();
                } else {
                    if (refreshLayout != null) {
                        if (index == 1) {
                            // SmartRefreshLayout finishes after a 500 ms delay. For example,
                            // isLoading false with index 3 calls finishLoadMore(500), while index
                            // 1 calls finishRefresh(500).
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isLoading) {
                    view.dismissLoading();
                } else {
                    if (refreshLayout != null) {
                        if (index == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getLiveOtherInfo(String stream, String touid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadLiveInfo(stream, touid).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<LiveOtherInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<LiveOtherInfo> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<LiveOtherInfo> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (json.getCode() == 0) {
                        view.showLiveInfo(json.getData());
                    } else {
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
                view.dismissLoading();
            }
        });
    }

    @Override
    public void followUser(final String userId, final String status) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // On a success code, status and userId are passed back together through showMessage.
        model.followUser(userId, status).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<BeanNo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<BeanNo> result) {
                handleResult(result);
            }

            // The server message is toasted before the code check, so a failed follow still tells
            // the user why.
            public void handleResult(JsonBean<BeanNo> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (!TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
                    }
                    if (json.getCode() == 0) {
                        view.showMessage(status, userId);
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

    @Override
    public void kickUser(String roomId, String userId) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.kickUser(roomId, userId).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<BeanNo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<BeanNo> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<BeanNo> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (!TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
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

    @Override
    public void unbanUser(String roomId, String touid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // As with kickUser, the result reaches the user only as a toast.
        model.reportLive(roomId, touid).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<BeanNo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<BeanNo> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<BeanNo> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (!TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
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

    @Override
    public void reportLive(String roomId, final String touid, final String content) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.banUser(roomId, touid, content).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<BeanNo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<BeanNo> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<BeanNo> json) {
                if (null != json) {
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (!TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
            }

            // dismissLoading runs on both completion and error, so the dialog opened above is
            // always closed.
            @Override
            public void onComplete() {
                view.dismissLoading();
            }
        });
    }
}
