/*
 * Declares the types for uploading media and then registering it: the model fetches a QINiuBean
 * per category string and submits keys, duration and text, and the view gets the token with its
 * key and type, then a bare success signal.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface QiniuUploadContract {
    interface QiniuUploadModel {
        io.reactivex.Observable<JsonBean<QINiuBean>> loadQiniuToken(String category);
        io.reactivex.Observable<JsonBean<BeanNo>> submitUpload(String bgMusic, String gift, String imgKey, String videoKey,
                                                  String videoDuration, String content, String video_name);

    }

    interface QiniuUploadView extends UiContract {
        void showQiniuToken(QINiuBean token, String key, String type);
        void showUploadSuccess();
    }

    abstract class QiniuUploadPresenter extends BasePresenter<QiniuUploadView, QiniuUploadModel>{

        /**
         * Takes a file path and an image path, two local inputs for one upload step.
         */
        public abstract void uploadFile(String filePath, String imgPath);
        /**
         * Its seven strings differ from submitUpload's seven parameters, so an implementation maps
         * between them.
         */
        public abstract void updateProfile(String title, String lng, String lat, String markId, String images, String videoName, String imageName);
    }
}
