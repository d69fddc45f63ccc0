/*
 * Declares the types for uploading an image and then saving the result: the model fetches a
 * QINiuBean and submits a key with an image URL.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface AvatarUploadContract {
    interface AvatarUploadModel {
        io.reactivex.Observable<JsonBean<QINiuBean>> loadQiniu();
        io.reactivex.Observable<JsonBean<BeanNo>> submitResult(String key, String imgUrl);
    }

    interface AvatarUploadView extends UiContract {
        void showQiniu(QINiuBean bean, String token, boolean isUploadSuccess);
        /**
         * Takes the BeanNo from submitResult together with a key and imgUrl of the same types as
         * that call's arguments.
         */
        void showResult(BeanNo bean, String key, String imgUrl);
    }

    abstract class AvatarUploadPresenter extends BasePresenter<AvatarUploadView, AvatarUploadModel>{

        /**
         * The avatar flag travels with the file path into the upload step.
         */
        public abstract void loadQiniuToken(String filePath, boolean avatar);
        public abstract void updateUserInfo(String field, String content);
    }
}
