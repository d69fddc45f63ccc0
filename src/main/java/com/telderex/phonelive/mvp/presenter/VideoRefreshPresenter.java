/*
 * Loads one page of videos for a refresh layout and passes successful results to the view with
 * their page number. It shows no loading dialog. Whether the request succeeds or fails, the
 * layout's pull-to-refresh finishes on page 1 and its load-more on later pages, each after 500 ms.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.VideoLikeContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//下拉刷新视频
public class VideoRefreshPresenter extends VideoLikeContract.VideoLikePresenter{
    /**
     * page 1 is treated as a refresh, and any other value, including 0 or a negative, as a
     * load-more.
     */
    public void loadVideos(final int page, final SmartRefreshLayout refreshLayout) {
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
                        // Errors show no message; only the refresh indicator stops.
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
    private void handleVideos(JsonBean<VideoBean> bean, int page) {
        if (bean != null) {
            // The code is checked for forced logout before the result is used; code 0 shows the
            // videos, otherwise a non-empty server message is toasted.
            SessionUtils.handleForcedLogout(bean.getCode());
            if (bean.getCode() == 0) {
                view.showVideo(bean.getData(), page);
            } else {
                if (!TextUtils.isEmpty(bean.getMsg())) view.showToast(bean.getMsg());
            }
        }
    }
}
