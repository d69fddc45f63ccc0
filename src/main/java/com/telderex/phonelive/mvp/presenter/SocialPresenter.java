/*
 * Supports the short-video, comment and feed screens: it loads paged video and feed lists, follows
 * and unfollows users, likes videos, posts, loads and deletes comments, and requests share codes.
 * Each method wraps one model call in the same chain: bound to the activity lifecycle, subscribed
 * on the IO scheduler and observed on the main thread. Every response code is passed to
 * SessionUtils.handleForcedLogout, and code 0 forwards results to a view callback. Ids and list
 * positions are captured as finals and returned to the view with the result so it can update the
 * matching row. Paged loads end the refresh layout's animation, and single actions call
 * dismissLoading.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.CommentContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SocialPresenter extends CommentContract.CommentPresenter {

    /**
     * 加载短视频
     */
    @Override
    public void loadVideoPage(final int p, String userToken, final SmartRefreshLayout refreshLayout) {
        // The value of p is 1 for a pull-down refresh and higher for load-more. refreshLayout must
        // not be null here, because both terminal callbacks call it directly.
        model.loadVideo(p, userToken)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<VideoBean> videoBeanJsonBean) {
                        if (videoBeanJsonBean != null) {
                            SessionUtils.handleForcedLogout(videoBeanJsonBean.getCode());
                            if (videoBeanJsonBean.getCode() == 0) {
                                // The page number goes with the data so the view can replace the
                                // list on page 1 and append to it otherwise.
                                view.showVideo(videoBeanJsonBean.getData(), p);
                            } else if (!TextUtils.isEmpty(videoBeanJsonBean.getMsg())) {
                                view.showToast(videoBeanJsonBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs on both error and completion so the animation always stops.
                        // For example, p = 1 ends the refresh header and p = 2 ends the load-more
                        // footer, each after 500 ms.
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

    /**
     * 关注用户
     */
    @Override
    public void followUser(String userToken, final String touid, final int pos) {
        // touid is sent as the user to follow, and pos is kept only to tell the view which row to
        // update once the server confirms.
        model.followUser(userToken, touid)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> beanNoJsonBean) {
                        if (beanNoJsonBean != null) {
                            SessionUtils.handleForcedLogout(beanNoJsonBean.getCode());
                            // Unlike most methods here, the server message is toasted on success
                            // as well as on failure. The state change that follows still happens
                            // only for code 0.
                            if (!TextUtils.isEmpty(beanNoJsonBean.getMsg())) {
                                view.showToast(beanNoJsonBean.getMsg());
                            }
                            if (beanNoJsonBean.getCode() == 0) {
                                // The view gets the followed user and row; with any nonzero code
                                // the row keeps its old state.
                                view.showLikeState(touid, pos);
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
    public void cancelFollow(String userToken, final String touid, final int pos) {
        //取消关注
        model.cancelFollow(userToken, touid)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> beanNoJsonBean) {
                        if (beanNoJsonBean != null) {
                            SessionUtils.handleForcedLogout(beanNoJsonBean.getCode());
                            if (beanNoJsonBean.getCode() == 0) {
                                view.showFollowState(touid, pos);
                            } else if (!TextUtils.isEmpty(beanNoJsonBean.getMsg())) {
                                view.showToast(beanNoJsonBean.getMsg());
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

    /**
     * 点赞
     */
    @Override
    public void collectItem(String userToken, final String videoid, final int pos) {
        // videoid is sent through the model's likeComment call. On code 0 showBlackState receives
        // that id and the row position so the view can mark the item.
        model.likeComment(userToken, videoid)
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
                                view.showBlackState(videoid, pos);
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

    @Override
    public void replyComment(final String userToken, final String content, final String pingLunId, final PingLunBean.Item replyPingLunBean) {
        //发布评论
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        //切换子线程 订阅
        model.sendComment(userToken, content, pingLunId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ToPingLunBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<ToPingLunBean> toPingLunBean) {
                        if (toPingLunBean != null) {
                            SessionUtils.handleForcedLogout(toPingLunBean.getCode());
                            // The server message is toasted whenever it is present, success
                            // included.
                            if (!TextUtils.isEmpty(toPingLunBean.getMsg())) {
                                view.showToast(toPingLunBean.getMsg());
                            }
                            if (toPingLunBean.getCode() == 0) {
                                ToPingLunBean data = toPingLunBean.getData();
                                // commentId stays empty unless the response carries a non-empty
                                // id, so showReply never receives null for it.
                                String commentId = "";
                                if (data != null && !TextUtils.isEmpty(data.getId())) {
                                    commentId = data.getId();
                                }
                                // Every input is echoed back with the server's new id, so the view
                                // gets the reply text, its target and the stored id together.
                                view.showReply(userToken, content, pingLunId, commentId, replyPingLunBean);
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
    public void loadComments(String pingLunId, final int p, final SmartRefreshLayout refreshLayout, final boolean showLoading) {
        //加载评论列表
        if (showLoading) {
            view.showLoading(CommonUtils.getStringById(R.string.wait));
        }
        //切换子线程 订阅
        model.loadComments(pingLunId, p)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<PingLunBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<PingLunBean> pingLunBeanJsonBean) {
                        if (pingLunBeanJsonBean != null) {
                            SessionUtils.handleForcedLogout(pingLunBeanJsonBean.getCode());
                            if (pingLunBeanJsonBean.getCode() == 0) {
                                // showLoading is forwarded with the page, so the view learns which
                                // of the two modes produced this data.
                                view.showComments(pingLunBeanJsonBean.getData(), p, showLoading);
                            } else if (!TextUtils.isEmpty(pingLunBeanJsonBean.getMsg())) {
                                view.showToast(pingLunBeanJsonBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For example, showLoading false with p = 2 ends the load-more footer
                        // after 500 ms, while showLoading true only closes the wait message.
                        if (showLoading) {
                            view.dismissLoading();
                        } else {
                            if (p == 1) {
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
                            if (p == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }
                    }
                });
    }

    /**
     * 删除评论
     */
    @Override
    public void deleteComment(String userToken, final String pingLunId) {
        // A wait message covers the delete. On code 0 showMessage gets the deleted pingLunId so
        // the view can drop that entry.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.deleteComment(userToken, pingLunId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> beanNoJsonBean) {
                        if (beanNoJsonBean != null) {
                            SessionUtils.handleForcedLogout(beanNoJsonBean.getCode());
                            if (beanNoJsonBean.getCode() == 0) {
                                view.showMessage(pingLunId);
                            } else if (!TextUtils.isEmpty(beanNoJsonBean.getMsg())) {
                                view.showToast(beanNoJsonBean.getMsg());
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
    public void loadDynamics(final int p, final SmartRefreshLayout refreshLayout) {
        //加载动态列表
        model.loadDongTai(p)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DongTaiBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<DongTaiBean> dongTaiBeanJsonBean) {
                        if (dongTaiBeanJsonBean != null) {

                            SessionUtils.handleForcedLogout(dongTaiBeanJsonBean.getCode());
                            if (dongTaiBeanJsonBean.getCode() == 0) {
                                view.showDongTai(dongTaiBeanJsonBean.getData(), p);
                            } else if (!TextUtils.isEmpty(dongTaiBeanJsonBean.getMsg())) {
                                view.showToast(dongTaiBeanJsonBean.getMsg());

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * 分享：服务器记下分享并给出分享码
     */
    public void shareVideo(final String platform, final String id, final String title, final String text, final String h5Url, final String imgUrl) {
        // Only the video id goes to the server. platform, title, text, h5Url and imgUrl are held
        // by the observer and returned with the server's share code to showShare.
        model.loadShare(id)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<SetShareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<SetShareBean> bean) {
                        if (bean != null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                // The code falls back to empty when the data or its code is null,
                                // so showShare never receives null.
                                String code = bean.getData() == null || bean.getData().getCode() == null ? "" : bean.getData().getCode();
                                view.showShare(code, platform, id, title, text, h5Url, imgUrl);
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
                            }
                        }
                    }

                    // No loading state was opened for this request, so neither terminal callback
                    // changes the view; on an error showShare is simply never called.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
