/*
 * Loads one page of the user's own lives with a live token and passes it to the view, closing the
 * refresh or load-more animation of the given SmartRefreshLayout when the request ends. The model
 * call runs on the io scheduler, results arrive on the main thread, and the activity lifecycle
 * binding limits how long the subscription lives. onNext only routes the response: code 0 calls
 * showMyLive with the data and page, other codes toast the message when it is non-empty, and a
 * null response does nothing.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.contract.MyLiveContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LiveListPresenter2 extends MyLiveContract.Presenter {

    @Override
    public void loadLives(final int page, String liveToken, final SmartRefreshLayout refreshLayout) {
        model.requestMyLive(page, liveToken).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<MyLiveBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<MyLiveBean> bean) {
                        handleResult(bean);
                    }

                    private void handleResult(JsonBean<MyLiveBean> bean) {
                        if (bean!=null) {
                            // The code is handed to SessionUtils.handleForcedLogout before success
                            // is tested, so error codes reach it too.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                view.showMyLive(bean.getData(), page);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //第一页结束刷新,否则结束加载更多
                        if (page == 1) {
                            // The 500 is the delay in milliseconds before the indicator closes;
                            // page 1 closes the pull-to-refresh header, while page 3 would close
                            // the load-more footer.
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
                });
    }
}
