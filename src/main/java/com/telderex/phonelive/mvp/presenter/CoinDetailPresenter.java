/*
 * Fetches one page of coin details for a user and hands it to the view, driving a
 * SmartRefreshLayout's refresh or load-more indicator. loadCoinDetails asks the model for the
 * page, runs the request on the io scheduler, delivers results on the Android main thread and ties
 * the subscription to the activity lifecycle. A code of 0 sends the data plus the page number to
 * the view, and any other code shows the server message if one exists. The indicator is finished
 * only in the terminal callbacks, so it stops whether the request succeeds or fails.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.CoinDetailBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.CoinDetailContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CoinDetailPresenter extends CoinDetailContract.Presenter{

    @Override
    public void loadCoinDetails(final int page, String userId, String token, final SmartRefreshLayout refreshLayout) {
        // The page number travels as a string, so page 2 is sent as "2".
        model.requestCoinDetail(page + "", userId, token).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<CoinDetailBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<CoinDetailBean> bean) {
                        handleResult(bean);
                    }

                    private void handleResult(JsonBean<CoinDetailBean> bean) {
                        if (bean!=null) {
                            // Every response code, success or not, goes to
                            // SessionUtils.handleForcedLogout before the branch below.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                view.showCoinDetail(bean.getData(), page);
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
