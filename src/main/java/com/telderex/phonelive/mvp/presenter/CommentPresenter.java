/*
 * Presents comment and sharing actions for a view. Each public method sends its arguments through
 * one model call, runs that request on the io scheduler, delivers the result on the Android main
 * thread, and ties the subscription to the activity lifecycle through bindToLifecycle. Every
 * result goes through a private handleResult that ignores a null body, hands the response code to
 * SessionUtils.handleForcedLogout first, and treats code 0 as success before calling back into the
 * view. The class keeps no fields of its own, so each call stands alone, and the loading dialog is
 * closed from onError or onComplete.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.mvp.contract.ShareContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 评论相关
 */

public class CommentPresenter extends ShareContract.SharePresenter {
    /**
     * Calls model.deleteComment with id and targetId. When the response code is 0, it passes
     * targetId and the caller's status unchanged to view.showLikeState. The status is not computed
     * here, so the caller must supply the state to display.
     */
    @Override
    public void likeComment(String id, String targetId, final int status) {
        model.deleteComment(id, targetId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        // The model stream is typed Object, so the response is cast to
                        // JsonBean<BeanNo> before handling.
                        handleResult((JsonBean<BeanNo>) t);
                    }

                    // onError and onComplete both dismiss the dialog because a request ends with
                    // exactly one of them, so it closes whether or not the request succeeded.
                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    private void handleResult(JsonBean<BeanNo> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        // The code goes to handleForcedLogout before the toast and the success
                        // check, so every response, successful or not, is checked for a forced
                        // logout.
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        // Any non-empty message is shown on success as well as on failure, before
                        // the code is checked.
                        if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                        // Only code 0 updates the view. Other codes leave it as it was after the
                        // toast.
                        if (JsonBean.getCode() == 0) {
                            view.showLikeState(targetId, status);
                        }
                    }
                });
    }

    /**
     * Calls model.likeComment with id and targetId, and on code 0 hands targetId and status to
     * view.showFollowState. As above, a non-empty msg is toasted whatever the code.
     */
    @Override
    public void dislikeComment(String id, final String targetId, final int status) {
        model.likeComment(id, targetId)
                .compose(activity.bindToLifecycle())//生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<BeanNo>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    private void handleResult(JsonBean<BeanNo> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                        if (JsonBean.getCode() == 0) {
                            view.showFollowState(targetId, status);
                        }
                    }
                });
    }

    /**
     * Calls model.cancelFollow with id and targetId, and on code 0 passes targetId and status to
     * view.showBlackState. No loading dialog is opened here, yet both terminal callbacks call
     * dismissLoading.
     */
    @Override
    public void reportComment(String id, final String targetId, final int status) {
        model.cancelFollow(id, targetId)
                .compose(activity.bindToLifecycle())//生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<BeanNo>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    private void handleResult(JsonBean<BeanNo> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                        if (JsonBean.getCode() == 0) {
                            view.showBlackState(targetId, status);
                        }
                    }
                });
    }

    /**
     * Shows the wait dialog and posts content under parentId for videoId through
     * model.sendComment. On code 0 it returns the new comment's id, together with the original
     * arguments and item, to view.showReply.
     */
    @Override
    public void replyComment(String videoId, String content, final String parentId, final PingLunBean.Item item) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.sendComment(videoId, content, parentId)
                .compose(activity.bindToLifecycle())//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<ToPingLunBean>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    private void handleResult(JsonBean<ToPingLunBean> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                        if (JsonBean.getCode() == 0) {
                            ToPingLunBean beanNumber = JsonBean.getData();
                            // id falls back to an empty string when the data is null or its id is
                            // null or empty, because TextUtils.isEmpty covers both, so showReply
                            // never receives null. For example, data with a null id gives id "".
                            String id = "";
                            if (beanNumber != null) {
                                id = beanNumber.getId();
                                if (TextUtils.isEmpty(id)) {
                                    id = "";
                                }
                            }
                            view.showReply(videoId, content, parentId, id, item);
                        }
                    }
                });
    }

    /**
     * Loads one page of comments for videoId, and showLoading chooses the feedback mode. true
     * opens the wait dialog and closes it at the end. false touches only refreshLayout, so
     * refreshLayout may be null only when showLoading is true.
     */
    @Override
    public void loadComments(final String videoId, final int page, final SmartRefreshLayout refreshLayout, final boolean showLoading) {
        if (showLoading) {
            view.showLoading(CommonUtils.getStringById(R.string.wait));
        }
        model.loadComments(videoId, page)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<PingLunBean>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showLoading) {
                            view.dismissLoading();
                        } else {
                            // Page 1 ends a pull-to-refresh and any later page ends a load-more,
                            // each with a 500 ms delay. For example, page 3 with showLoading false
                            // calls finishLoadMore(500).
                            if (page == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (showLoading) {
                            view.dismissLoading();
                        } else {
                            if (page == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }

                    }

                    private void handleResult(JsonBean<PingLunBean> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        // Unlike the handlers above, a message is toasted only on failure. On
                        // success the data, page and showLoading go to showComments, so the
                        // presenter does not merge pages itself.
                        if (JsonBean.getCode() == 0) {
                            view.showComments(JsonBean.getData(), page, showLoading);
                        } else if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Shows the wait dialog and sends commentId and reason through model.reportComment. On code 0
     * the reason string itself is passed to view.showMessage; any other code shows the server
     * message instead.
     */
    @Override
    public void deleteComment(final String commentId, final String reason) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.reportComment(commentId, reason)
                .compose(activity.bindToLifecycle())//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<BeanNo>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    private void handleResult(JsonBean<BeanNo> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (JsonBean.getCode() == 0) {
                            view.showMessage(reason);
                        } else if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches share data for videoId through model.loadShare. On code 0 it forwards that data with
     * all six caller arguments to view.showShare.
     */
    @Override
    public void shareVideo(final String title, final String videoId, final String cover, final String url, final String miniPath, final String miniUrl) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadShare(videoId)
                .compose(activity.bindToLifecycle())//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<SetShareBean>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    // onComplete does nothing, so on success the wait dialog is still open when
                    // showShare runs. Only onError and the non-zero branch close it.
                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(JsonBean<SetShareBean> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (JsonBean.getCode() == 0) {
                            view.showShare(JsonBean.getData(), videoId, title, cover, url, miniPath, miniUrl);
                        } else {
                            // The non-zero branch must dismiss the dialog itself, because
                            // onComplete will not.
                            if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                                view.showToast(JsonBean.getMsg());
                            }
                            view.dismissLoading();
                        }
                    }
                });
    }
}
