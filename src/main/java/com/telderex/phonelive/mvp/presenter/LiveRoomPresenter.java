/*
 * Backs a live-room screen. Each public method fires one model request, runs it on an IO thread,
 * handles the reply on the main thread, and ties the stream to the host's lifecycle through
 * bindToLifecycle. Each non-null reply first passes its code to SessionUtils.handleForcedLogout.
 * Code 0 then goes to a view callback specific to that request, and other codes raise the server
 * message as a toast. Eight of the ten methods show the wait indicator first, and every method
 * dismisses it from both onError and onComplete, so it is cleared once per request however the
 * stream ends. The methods share no state beyond the inherited view, model and activity.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ActionBBean;
import com.telderex.phonelive.bean.ActionBBean2;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.GiftSendBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.mvp.contract.LiveGiftContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LiveRoomPresenter extends LiveGiftContract.LiveGiftPresenter {

    @Override
    public void loadBlockState(String roomId) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // roomId is the only input to this request.
        model.loadBlockState(roomId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        // A null reply shows nothing, but the indicator is still cleared when the
                        // stream terminates.
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // On success no data is read from the reply; the view is only told
                                // to refresh.
                                view.showRefresh();
                            } else if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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

    @Override
    public void loadImLogin() {
        // This method shows no wait indicator, yet onError and onComplete still call
        // dismissLoading.
        model.loadImLogin()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<ImLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<ImLoginBean> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // The login data is passed to the view only on code 0. On any
                                // other code the view gets at most a toast.
                                view.showImLogin(o.getData());
                            } else if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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

    @Override
    public void loadLiveInfo(String uid, String targetId) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // uid and targetId are both sent, and the reply describes the other party's live
        // information.
        model.loadLiveInfo(uid, targetId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<LiveOtherInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<LiveOtherInfo> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // The view receives the reply data as-is; no field is checked
                                // here.
                                view.showLiveInfo(o.getData());
                            } else if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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

    @Override
    public void updateFollow(String uid, String targetId, boolean follow) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // The follow flag is not sent to the model, only uid and targetId. The server call is the
        // same whether the user is following or unfollowing, and follow is only handed back on
        // success.
        model.followUser(uid, targetId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            // The message is shown before the code check, so it appears on success
                            // as well as on failure. For example, a reply with code 0 and a
                            // non-empty message both shows a toast and calls showMessage.
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
                            }
                            if (o.getCode() == 0) {
                                // All three arguments are handed back unchanged, so the view can
                                // update the follow state for that pair of users.
                                view.showMessage(uid, targetId, follow);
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

    @Override
    public void sendGift(String uid, String giftId) {
        // A gift send shows no wait indicator, though the terminal callbacks still call
        // dismissLoading.
        model.sendGift(uid, giftId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<GiftSendBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<GiftSendBean> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                view.showGiftSent(o.getData());
                            } else if (o.getCode() != 1004) {
                                if (!TextUtils.isEmpty(o.getMsg())) {
                                    view.showToast(o.getMsg());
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

    @Override
    public void kickUser(String roomId, String userId) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // roomId and userId are both sent, and the view has no success callback for this request.
        model.kickUser(roomId, userId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            // There is no branch on the code here. The only outcome the user sees
                            // is the toast, so an empty message leaves nothing on screen once
                            // loading is dismissed.
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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

    @Override
    public void submitReport(String uid, String type, String content) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // submitReport forwards all three arguments to model.sendMessage. As with kickUser, the
        // result is surfaced only as a toast.
        model.sendMessage(uid, type, content)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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

    @Override
    public void modifyField(String content, String title) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // modifyField sends content and title to model.reportUser. The view gets no success
        // callback, only the server message.
        model.reportUser(content, title)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<BeanNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<BeanNo> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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

    @Override
    public void loadActionList() {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // The list request takes no arguments.
        model.loadAction()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<ActionBBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<ActionBBean> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                view.showAction(o.getData());
                            } else if (o.getCode() != 8003) {
                                if (!TextUtils.isEmpty(o.getMsg())) {
                                    view.showToast(o.getMsg());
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

    @Override
    public void loadActionDetail(int actionId) {
        view.showLoading(CommonUtils.getStringById(R.string.wait));
        // actionId is the only request input.
        model.loadAction2(actionId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())   // UI线程处理
                .subscribe(new Observer<JsonBean<ActionBBean2>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<ActionBBean2> o) {
                        if (o != null) {
                            SessionUtils.handleForcedLogout(o.getCode());
                            if (o.getCode() == 0) {
                                // The reply goes to showAction2, which is separate from the
                                // showAction callback used by loadActionList.
                                view.showAction2(o.getData());
                            } else if (!TextUtils.isEmpty(o.getMsg())) {
                                view.showToast(o.getMsg());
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
