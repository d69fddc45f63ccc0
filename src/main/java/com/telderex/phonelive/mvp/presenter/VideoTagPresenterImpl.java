/*
 * Loads videos for a goods id page by page and passes them to the view, closing the refresh layout
 * when the request ends. The model call runs on an io thread with callbacks on the main thread,
 * bound to the activity lifecycle. Unlike the history list, no loading dialog is shown, and a null
 * refresh layout is allowed.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoTagContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载视频
 */
public class VideoTagPresenterImpl extends VideoTagContract.VideoTagPresenter {
    /**
     * Loads videos for goodsId one page at a time. page is final so the exit callbacks can choose
     * the refresh call. A null refreshLayout skips those calls entirely.
     */
    @Override
    public void loadVideos(String goodsId, final int page, String userToken, final SmartRefreshLayout refreshLayout) {
        // goodsId and userToken go to the model untouched; only page is kept for the callbacks.
        model.loadVideoByKeyword(goodsId, page, userToken)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<VideoBean>>() {
                    // No Disposable is kept; ending the request early is left to the lifecycle
                    // binding.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<VideoBean> bean) {
                        // A null bean produces neither data nor a toast, and the layout is still
                        // closed by onComplete.
                        if (bean != null) {
                            // The logout check runs before the code test, so it sees success codes
                            // as well as failures.
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                // page is forwarded with the data as received, so the view alone
                                // decides how page 1 differs from later pages.
                                view.showVideo(bean.getData(), page);
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                // A non-zero code with an empty message shows nothing.
                                view.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This matches onComplete because only one of the two ends the stream.
                        // Page 1 uses b, later pages use c, both with 500.
                        if (refreshLayout != null) {
                            if (page == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout != null) {
                            if (page == 1) {
                                refreshLayout.finishRefresh(500);
                            } else {
                                refreshLayout.finishLoadMore(500);
                            }
                        }
                    }
                });
    }
}
