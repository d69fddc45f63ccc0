/*
 * Handles uploads for a view. uploadFile fetches a Qiniu upload token for imgPath and hands it
 * back with both paths, and updateProfile separately submits the title, lng, lat, markId, images
 * and the video and image names. Both requests run on the io scheduler, report on the main thread,
 * are bound to the activity lifecycle, and pass every response code to
 * SessionUtils.handleForcedLogout before anything else.
 */
package com.telderex.phonelive.mvp.presenter;

import android.text.TextUtils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.contract.QiniuUploadContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频上传
 */

public class UploadPresenter extends QiniuUploadContract.QiniuUploadPresenter {

    /**
     * Only imgPath is sent to the model. filePath is carried through the closure and returned to
     * the view with the token data on code 0.
     */
    @Override
    public void uploadFile(final String filePath, final String imgPath) {
        view.showLoading(CommonUtils.getStringById(R.string.uploading));
        model.loadQiniuToken(imgPath)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {


                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((JsonBean<QINiuBean>) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                    // Completion leaves the uploading dialog showing. Only onError or a non-zero
                    // code dismisses it, so after a token arrives the presenter keeps it up.
                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(JsonBean<QINiuBean> JsonBean) {
                        // A null body returns before any branch. Since onComplete is empty, the
                        // uploading dialog then stays open.
                        if (JsonBean == null) {
                            return;
                        }
                        SessionUtils.handleForcedLogout(JsonBean.getCode());
                        if (JsonBean.getCode() == 0) {
                            view.showQiniuToken(JsonBean.getData(), filePath, imgPath);
                        } else {
                            view.dismissLoading();
                            if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                                view.showToast(JsonBean.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Sends all seven arguments unchanged through model.submitUpload. No dialog is opened here,
     * though both terminal callbacks call dismissLoading.
     */
    @Override
    public void updateProfile(String title, String lng, String lat, String markId, String images, String videoName, String imageName) {
        model.submitUpload(title, lng, lat, markId, images, videoName, imageName)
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
                        // Any non-empty message is toasted first, on success or failure, and
                        // showUploadSuccess follows only for code 0.
                        if (!TextUtils.isEmpty(JsonBean.getMsg())) {
                            view.showToast(JsonBean.getMsg());
                        }
                        if (JsonBean.getCode() == 0) {
                            view.showUploadSuccess();
                        }
                    }
                });
    }

}
