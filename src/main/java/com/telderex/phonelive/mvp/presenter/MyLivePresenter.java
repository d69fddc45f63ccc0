/*
 * Loads one page of live records and shows it, finishing the SmartRefreshLayout's refresh or
 * load-more state when the request ends. loadMyLives needs only a page number. The model call runs
 * on the io scheduler, results come back on the main thread, and the activity lifecycle binding
 * scopes the subscription. A response with code 0 goes to showLiveRecord with its page, while
 * other codes surface a non-empty server message as a toast.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.contract.LiveRecordContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyLivePresenter extends LiveRecordContract.Presenter{

    @Override
    public void loadMyLives(final int page, final SmartRefreshLayout refreshLayout) {
        model.requestLiveRecord(page).compose(activity.bindToLifecycle())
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
                            // The forced-logout check runs on every non-null response before its
                            // code is tested.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                view.showLiveRecord(bean.getData(),page);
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
                            // Page 1 ends the refresh header and any higher page ends the
                            // load-more footer, each after a 500 ms delay; this branch also runs
                            // on failure, so a failed request still stops the indicator.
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
