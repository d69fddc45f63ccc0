/*
 * Two requests for the live-search screen: one fetches a page of live rooms matching a search
 * term, the other asks the server for a chosen room's viewing data before the view opens it. Both
 * tie the model's Observable to the activity lifecycle, subscribe on the IO scheduler and observe
 * on the main thread. Each sends every response code through SessionUtils.handleForcedLogout,
 * delivers the data on code 0, and otherwise toasts a non-empty server message. Paged searches end
 * the refresh layout's animation, while entering a room shows and closes a wait message instead.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.SearchLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.contract.SearchLiveContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索直播 进入直播
 */
public class LiveListPresenter extends SearchLiveContract.SearchLivePresenter {

    /**
     * Page 1 is a fresh search and any higher page is appended. The page and refreshLayout are
     * final because the anonymous observer reads them later on the main thread, and refreshLayout
     * may be null, in which case no animation is ended.
     */
    @Override
    public void loadSearchLives(String hotname, final int page, String userToken, final SmartRefreshLayout refreshLayout) {
        // No wait message is shown here; the only progress feedback is the refresh layout.
        model.searchLive(hotname, page, userToken)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<SearchLiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<SearchLiveBean> bean) {
                        if (bean != null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                // The page number goes along with the data so the view can tell
                                // replacing the list (page 1) from appending to it.
                                view.showSearchLive(bean.getData(), page);
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same branch runs in onError and onComplete, so the animation stops
                        // whether the request succeeds or fails. For example, page 1 ends the
                        // pull-down refresh and page 3 ends the load-more footer, each after a 500
                        // ms delay.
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

    /**
     * Only userToken and liveid go to the server. The tapped list item live is held by the
     * observer and handed back to the view together with the server's LookLiveBean.
     */
    @Override
    public void enterLive(final VideoBean.LiveBean live, String userToken, String liveid) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.loadLookLive(userToken, liveid)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<LookLiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<LookLiveBean> bean) {
                        if (bean != null) {
                            SessionUtils.handleForcedLogout(bean.getCode());
                            if (bean.getCode() == 0) {
                                // The view receives both the list item and the response only on
                                // code 0; any other code leaves the user on the list with at most
                                // a toast.
                                view.showLookLive(bean.getData(), live);
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                view.showToast(bean.getMsg());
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
