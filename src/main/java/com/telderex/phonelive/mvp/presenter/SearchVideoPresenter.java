/*
 * Loads one page of videos for a tag and hands successful results to the view with their page
 * number. No loading dialog is opened here. When the request ends, hadVideo picks what to close.
 * true dismisses the view's loading dialog. false finishes the refresh layout's pull-to-refresh on
 * page 1 or its load-more on later pages, each after a 500 ms delay.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoSearchContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchVideoPresenter extends VideoSearchContract.VideoSearchPresenter{

    /**
     * hadVideo and refreshLayout are read only when the request ends; refreshLayout is never
     * touched when hadVideo is true.
     */
    public void searchVideos(final int page, String tag, final SmartRefreshLayout refreshLayout, boolean hadVideo) {
        model.loadVideoWithTag(page,tag)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<VideoBean> videoBeanJsonBean) {
                        handleVideos(videoBeanJsonBean, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: page 1 with hadVideo false calls finishRefresh(500), and page 3
                        // calls finishLoadMore(500). Errors show no toast.
                        if (hadVideo) {
                            view.dismissLoading();
                        } else {
                            if (page == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Same choice as onError, since a request ends through exactly one of the
                        // two.
                        if (hadVideo) {
                            view.dismissLoading();
                        } else {
                            if (page == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }
                    }
                });
    }

    private void handleVideos(JsonBean<VideoBean> bean, int page) {
        // The response code goes to SessionUtils.handleForcedLogout first; code 0 shows the
        // videos, and other codes show a non-empty message.
        if (bean != null) {
            SessionUtils.handleForcedLogout(bean.getCode());
            if (bean.getCode() == 0) {
                view.showVideo(bean.getData(), page);
            } else {
                if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            }
        }
    }
}
