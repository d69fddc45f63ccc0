/*
 * Handles the PK live list and entry into a PK room. loadPkLives fetches a page with a token,
 * hands data, page and token to the view on code 0, and ends the SmartRefreshLayout's refresh or
 * load-more state in whichever terminal callback fires. enterPkRoom opens a waiting dialog,
 * requests viewing data for a user id and token, and closes the dialog when the request ends. Both
 * calls run on the io scheduler, observe on the main thread, bind to the activity lifecycle and
 * toast any non-empty server message for non-zero codes.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.PkLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.PkLiveContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PkLivePresenter extends PkLiveContract.Presenter{

    @Override
    public void loadPkLives(final int page, final String token, final SmartRefreshLayout refreshLayout) {
        model.requestPkLive(page, token).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<PkLiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<PkLiveBean> bean) {
                        handleResult(bean);

                    }

                    private void handleResult(JsonBean<PkLiveBean> bean) {
                        if (bean!=null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                // The same page that selects the indicator below travels to
                                // showPkLive with the data and the token.
                                view.showPkLive(bean.getData(),page,token);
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
                            // A failure on page 1 ends the refresh header after 500 ms, and on
                            // page 2 it ends the load-more footer; this matches onComplete, so one
                            // terminal event always stops the indicator.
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

    @Override
    public void enterPkRoom(final VideoBean.LiveBean liveBean, String uid, String token) {
        // The waiting dialog opened here is dismissed in onError or onComplete; onNext only routes
        // the response.
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.requestLookLive(uid,token)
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

                    private void handleResult(JsonBean<LookLiveBean> bean) {
                        if (bean!=null) {
                            // The code passes through SessionUtils.handleForcedLogout before the
                            // success test, as in loadPkLives.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                // liveBean comes from the caller unchanged and is paired with the
                                // server's viewing data; it is final for capture by the observer.
                                view.showLookLive(bean.getData(), liveBean);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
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
}
