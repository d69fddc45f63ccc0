/*
 * Drives two flows for a live video screen: paging the video list and entering a chosen live room.
 * loadLiveVideos fetches a page with the token and ends the SmartRefreshLayout's refresh or
 * load-more state in whichever terminal callback fires. enterLiveRoom shows a waiting dialog,
 * requests viewing data for a user id and token, and dismisses the dialog in the terminal
 * callbacks. Both run the request on the io scheduler, observe on the main thread and bind to the
 * activity lifecycle, and in both, code 0 forwards data to the view while other codes toast any
 * non-empty server message.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.LookLiveContract2;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LiveVideoPresenter extends LookLiveContract2.Presenter {

    @Override
    public void loadLiveVideos(final int page, String token, final SmartRefreshLayout refreshLayout) {
        // page is final because the anonymous observer reads it both to label the data and to pick
        // which indicator to finish.
        model.requestVideoList(page, token).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<VideoBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        //第一页结束刷新,否则结束加载更多
                        if (page == 1) {
                            // onError and onComplete are mutually exclusive in RxJava, so exactly
                            // one of them closes the indicator; a failed page 1, for example,
                            // closes the refresh header after 500 ms.
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onNext(JsonBean<VideoBean> bean) {
                        handleResult(bean);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    private void handleResult(JsonBean<VideoBean> bean) {
                        if (bean!=null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                // The page number is passed with the data, the same value used in
                                // the terminal callbacks to pick the indicator.
                                view.showVideoList(bean.getData(),page);
                            } else
                            {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    view.showToast(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void enterLiveRoom(final VideoBean.LiveBean liveBean, String uid, String token) {
        // The dialog opened here is closed by onError or onComplete below; onNext only routes the
        // response.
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

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();

                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();

                    }
                    private void handleResult(JsonBean<LookLiveBean> bean) {
                        if (bean!=null) {
                            // Forced-logout handling sees the code first, as in the list flow.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode()==0) {
                                // liveBean is the caller's item, passed through unchanged
                                // alongside the server's viewing data; it is final so the
                                // anonymous observer can capture it.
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
