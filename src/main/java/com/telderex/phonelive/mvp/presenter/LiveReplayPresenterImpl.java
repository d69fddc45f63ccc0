/*
 * Drives the replay list screen. loadVideos fetches one page of videos with a token, reports it
 * with its page number, and closes the refresh or load-more state. enterRoom asks the model for a
 * room's viewing data while a wait indicator is shown. Both subscribe on the io scheduler, deliver
 * on the main thread and are bound to the activity lifecycle. Each response passes the
 * forced-logout check, then code 0 reaches the view and other codes toast their message.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.LiveReplayContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the paged video list and requests entry into a live room, handing each result to the view.
 */
public class LiveReplayPresenterImpl extends LiveReplayContract.LiveReplayPresenter{

    @Override
    public void loadVideos(final int page, String token, final SmartRefreshLayout refreshLayout) {
        model.loadVideo(page, token).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<VideoBean> bean) {
                        // onNext only hands off to handleResult; the refresh layout is touched
                        // only in the terminal callbacks.
                        handleResult(bean);

                    }

                    // Rx delivers exactly one of onError or onComplete per request, so the layout
                    // is finished once, on failure and on success alike.
                    @Override
                    public void onError(Throwable e) {
                        //第一页结束刷新,否则结束加载更多
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    // A null response is dropped with no feedback. Every code goes through the
                    // forced-logout check before the success test. A nonzero code with an empty
                    // message shows nothing.
                    private void handleResult(JsonBean<VideoBean> bean) {
                        if (bean!=null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                // The page travels with the data so the view knows which page it
                                // belongs to.
                                view.showVideo(bean.getData(),page);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void enterRoom(final VideoBean.LiveBean liveBean, String uid, String token) {
        // The indicator is hidden only from onError or onComplete, so it stays up until the stream
        // ends.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadLookLive(uid,token)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<LookLiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<LookLiveBean> bean) {
                        handleResult(bean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the indicator; no toast or view callback
                        // follows.
                        view.dismissLoading();

                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();

                    }

                    private void handleResult(JsonBean<LookLiveBean> bean) {
                        if (bean!=null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                // On code 0 the server data and the caller's liveBean reach
                                // showLookLive together. The indicator is still up at this point
                                // and is hidden afterwards by onComplete.
                                view.showLookLive(bean.getData(), liveBean);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
                                }
                            }
                        }
                    }
                });

    }
}
