/*
 * Fetches one page of videos from the model and hands it to the view, driving both the loading
 * dialog and the pull-to-refresh layout. The request runs on an io thread, and its callbacks
 * return on the main thread, so every view and layout call happens there. The subscription is tied
 * to the activity lifecycle. Whichever way the stream ends, the refresh layout and dialog are
 * closed the same way.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoHistoryContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads pages of the video list. The refresh layout is finished by a different call for page 1
 * than for later pages.
 */
public class VideoHistoryPresenterImpl extends VideoHistoryContract.VideoHistoryPresenter {

    @Override
    public void loadVideoList(final int page, final SmartRefreshLayout refreshLayout, final boolean showLoading) {
        // The loading dialog appears only on request, but dismissLoading runs on both error and
        // completion in either case.
        if (showLoading) {
            view.showLoading(CommonUtils.getStringById(R.string.loading));
        }
        // bindToLifecycle ends the stream with the activity, so the anonymous observer, which
        // holds the view, refreshLayout and page, does not outlive the screen.
        model.loadVideo(page).compose(activity.bindToLifecycle())//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        // The model's stream is typed Object, so the item is cast here; the
                        // generic element type is not checked at runtime.
                        handleResult((JsonBean<VideoBean>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 calls b and any other page calls c, each with 500. This is the
                        // same on error and on completion.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                        // This runs even when showLoading was false, so the view's dismissLoading
                        // must tolerate a dialog that was never shown.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                        view.dismissLoading();
                    }

                    // A null response is ignored. Otherwise the code first goes to the
                    // forced-logout check. Data reaches the view only on code 0, and any other
                    // code toasts the server message when it is non-empty.
                    private void handleResult(JsonBean<VideoBean> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        // The logout check sees every non-null response, including successful
                        // ones, before the code decides between data and toast.
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (JsonBean.getCode() == 0) {
                            view.showVideo(JsonBean.getData(), page);
                        } else if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                    }
                });
    }
}
