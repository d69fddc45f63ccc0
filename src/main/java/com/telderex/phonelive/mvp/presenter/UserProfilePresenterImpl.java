/*
 * Backs another user's profile page: it loads their info, follows or unfollows them, and pages
 * through their videos. Every request runs on the io scheduler, returns on the main thread and is
 * bound to the activity lifecycle. The first three requests show a wait indicator that onError or
 * onComplete hides. The video list instead closes the refresh layout: a refresh for page 1 and a
 * load-more otherwise. Responses pass the forced-logout check before the code decides what the
 * view sees.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.OtherUserInfo;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.UserProfileContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads another user's info, sends the follow calls and pages through their videos, reporting each
 * result to the profile view.
 */
public class UserProfilePresenterImpl extends UserProfileContract.UserProfilePresenter {
    @Override
    public void getOtherUserInfo(String touid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadUserInfo(touid).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<OtherUserInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<OtherUserInfo> result) {
                handleResult(result);
            }

            public void handleResult(JsonBean<OtherUserInfo> json) {
                if (null != json) {
                    // handleForcedLogout sees every response before the code decides what the view
                    // is shown.
                    SessionUtils.handleForcedLogout(json.getCode());
                    // Only code 0 shows the profile; the view learns of a failure only through the
                    // toast.
                    if (json.getCode() == 0) {
                        view.showUserInfo(json.getData());
                    } else {
                        if (!TextUtils.isEmpty(json.getMsg())) {
                            view.showToast(json.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError and onComplete both dismiss, since a stream ends with exactly one of
                // them.
                view.dismissLoading();
            }

            @Override
            public void onComplete() {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void attentionUser(String uid, final String touid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.followUser(uid, touid).compose(activity.bindToLifecycle())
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
                    // The message is toasted before the code is checked, so success messages
                    // appear as well as failures.
                    if (!TextUtils.isEmpty(json.getMsg())) {
                        view.showToast(json.getMsg());
                    }
                    if (json.getCode() == 0) {
                        // touid is final so the callback can hand it back on success; a failing
                        // code calls nothing beyond the toast.
                        view.showMessage(touid);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the indicator and shows nothing else; showMessage is not
                // called.
                view.dismissLoading();
            }

            @Override
            public void onComplete() {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void cancelAttention(String uid, final String touid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.cancelFollow(uid, touid).compose(activity.bindToLifecycle())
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
                    if (json.getCode() == 0) {
                        // This keeps the same order as attentionUser, but success goes to showTip
                        // instead of showMessage.
                        view.showTip(touid);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the indicator is hidden; neither the toast nor showTip runs.
                view.dismissLoading();
            }

            @Override
            public void onComplete() {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void loadVideos(final int p, String touid, final SmartRefreshLayout refreshLayout) {
        // No loading indicator is shown here; the refresh layout is closed from onError and
        // onComplete instead.
        model.loadVideo(p, touid).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<VideoBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<VideoBean> result) {
                // onNext is the only place view data is delivered; the layout is closed in the
                // terminal callbacks, not here.
                handleResult(result);
            }

            public void handleResult(JsonBean<VideoBean> json) {
                if (null != json) {
                    // Forced logout is checked before the success test. A null response leaves
                    // only the layout closing.
                    SessionUtils.handleForcedLogout(json.getCode());
                    if (json.getCode() == 0) {
                        // p is passed back with the data, so the view gets the page number the
                        // request used.
                        view.showVideo(json.getData(), p);
                    } else {
                        if (!TextUtils.isEmpty(json.getMsg())) {
                            view.showToast(json.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Page 1 calls b and every other page calls c, both with 500. onComplete repeats
                // this, so the layout is closed whichever way the stream ends.
                if (p == 1) {
                    refreshLayout.finishRefresh(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                }
            }

            @Override
            public void onComplete() {
                if (p == 1) {
                    refreshLayout.finishRefresh(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }
}
