/*
 * Loads one page of videos and hands successful results to the view with their page number. When
 * hadVideo is true, a loading dialog opens before the request. Whichever way the request ends, the
 * refresh layout finishes after 500 ms (refresh on page 1, load-more otherwise). dismissLoading is
 * then called, even when no dialog was opened.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoFollowContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VideoListPresenter extends VideoFollowContract.VideoFollowPresenter {
    /**
     * hadVideo only decides whether the loading dialog is opened; the closing steps ignore it.
     */
    public void loadVideos(final int page, final SmartRefreshLayout refreshLayout, boolean hadVideo) {
        if (hadVideo) {
            view.showLoading(CommonUtils.getStringById(R.string.loading));
        }
        model.loadVideo(page)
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
                        // Example: page 1 finishes the pull-to-refresh and page 2 finishes
                        // load-more, both after 500 ms.
                        if (page == 1) {
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                        // Errors show no toast; the user sees only the refresh indicator and the
                        // dialog close.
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
                });
    }

    private void handleVideos(JsonBean<VideoBean> bean, int page) {
        if (bean != null) {
            // Forced-logout handling sees the response code first; code 0 shows the page, and
            // other codes show a non-empty message.
            SessionUtils.handleForcedLogout(bean.getCode());
            if (bean.getCode() == 0) {
                view.showVideo(bean.getData(), page);
            } else {
                if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            }
        }
    }
}
