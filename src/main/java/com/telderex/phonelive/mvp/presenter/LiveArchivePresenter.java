/*
 * Requests one page of the live archive, hands it to the view with its page number, and then
 * closes the refresh layout. Page 1 counts as a pull-to-refresh and any other page as a load-more.
 * That choice is made again in whichever terminal callback ends the stream.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.contract.LiveArchiveContract;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the paged live archive. No loading indicator is shown or dismissed here; only the refresh
 * layout is used.
 */
public class LiveArchivePresenter extends LiveArchiveContract.Presenter {
    @Override
    public void loadMyLives(int page, SmartRefreshLayout refreshLayout) {
        // page is passed as an int, unchanged, whereas FansPresenter turns its page into a string.
        model.requestLiveArchive(page)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean>() {

                    @Override
                    public void onNext(JsonBean j) {
                        handleResult(j);
                    }

                    public void handleResult(JsonBean<MyLiveBean> bean) {
                        // A null bean is ignored; otherwise handleForcedLogout sees every code
                        // before the success test.
                        if (bean != null) {
                            int code = bean.getCode();
                            SessionUtils.handleForcedLogout(code);
                            // Only code 0 counts as success; any other code falls to the toast
                            // branch.
                            if (code == 0) {
                                // The page number captured at call time is returned with the data.
                                // A failure code with an empty message shows nothing.
                                view.showLiveArchive(bean.getData(), page);
                            } else {
                                String msg = bean.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    view.showToast(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 calls b(500) and later pages call c(500). The same happens on
                        // error and on completion, so exactly one runs per request.
                        if (page == 1) {
                            // 500 is passed to both finish calls on every path; for example, page
                            // 2 ending in an error calls finishLoadMore(500).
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

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
