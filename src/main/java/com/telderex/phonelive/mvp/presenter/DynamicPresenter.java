/*
 * Loads paged feed data and live-room viewing data for a view. Each request runs on an IO thread,
 * is handled on the main thread, and is tied to the host's lifecycle with bindToLifecycle.
 * loadDynamicList does not use the wait indicator and drives a SmartRefreshLayout instead: page 1
 * ends a pull-to-refresh, and any other page ends a load-more. loadLiveRoom shows the wait
 * indicator and clears it when the stream ends. In both methods a reply with code 0 goes to the
 * view, and any other code raises the server message as a toast when that message is non-empty.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.LookLiveContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DynamicPresenter extends LookLiveContract.LookLivePresenter {

    @Override
    public void loadDynamicList(int page, SmartRefreshLayout refreshLayout) {
        // The refresh layout's header or footer is the only progress signal here, and it is
        // stopped from both onError and onComplete.
        model.loadDongTai(page)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<DongTaiBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<DongTaiBean> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // page is passed through with the data so the view knows which
                                // page the list belongs to.
                                view.showDongTai(o.getData(), page);
                            } else if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 stands for a refresh. For example, page 3 calls
                        // finishLoadMore(500) instead, where 500 is a delay in milliseconds before
                        // the layout stops animating.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This repeats the branch in onError, so the layout is released whether
                        // the request fails or completes. A null reply in onNext shows nothing,
                        // but it still reaches this point.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }
                });
    }

    @Override
    public void loadLiveRoom(VideoBean.LiveBean mLiveBean, String uid, String liveUid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // Only uid and liveUid go to the server; mLiveBean is never sent.
        model.loadLookLive(uid, liveUid)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<LookLiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<LookLiveBean> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // mLiveBean is handed back beside the reply, so the view gets both
                                // the room it was asked about and the server's viewing data.
                                view.showLookLive(o.getData(), mLiveBean);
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
