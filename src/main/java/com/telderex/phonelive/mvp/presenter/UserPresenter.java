/*
 * Runs user search and follow requests for a search view. searchUsers passes each page of results
 * to the view and ends refreshLayout's refresh or load-more, while updateUserState sends a follow
 * request under a wait dialog. Both run on the io scheduler, report on the main thread, are bound
 * to the activity lifecycle, and pass the response code to SessionUtils.handleForcedLogout before
 * acting on it.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.SearchUserBean;
import com.telderex.phonelive.mvp.contract.SearchUserContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜素用户
 */

public class UserPresenter extends SearchUserContract.SearchUserPresenter {

    /**
     * No dialog is used, and feedback comes only from refreshLayout. It may be null, in which case
     * nothing is finished and only the result callback reaches the view.
     */
    @Override
    public void searchUsers(String userId, final int page, String keyword, final SmartRefreshLayout refreshLayout) {
        model.searchUser(userId, page, keyword).compose(activity.bindToLifecycle())//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<SearchUserBean>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshLayout != null) {
                            // Page 1 is treated as a refresh and any other page as a load-more,
                            // each finished after a 500 ms delay. For example, page 2 calls
                            // finishLoadMore(500).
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

                    private void handleResult(JsonBean<SearchUserBean> JsonBean) {
                        if (JsonBean == null) {
                            // A null body is skipped silently, but the refresh or load-more is
                            // still finished in onComplete.
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        // On code 0 the data and page go to showSearchUser. The message is toasted
                        // only when the code is non-zero and the message is non-empty.
                        if (JsonBean.getCode() == 0) {
                            view.showSearchUser(JsonBean.getData(), page);
                        } else if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Calls model.followUser with userId and targetId. On code 0 the caller's state is passed back
     * unchanged with targetId to showFollowResult, so the presenter does not decide the new follow
     * state.
     */
    @Override
    public void updateUserState(String userId, final String targetId, final int state) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        model.followUser(userId, targetId)
                .compose(activity.bindToLifecycle())//生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<BeanNo>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wait dialog closes on both error and completion, since exactly one
                        // of them ends the request.
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }

                    private void handleResult(JsonBean<BeanNo> JsonBean) {
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        // Unlike the comment handlers, a message is toasted only when the code is
                        // non-zero.
                        if (JsonBean.getCode() == 0) {
                            view.showFollowResult(targetId, state);
                        } else if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                    }
                });

    }

}
