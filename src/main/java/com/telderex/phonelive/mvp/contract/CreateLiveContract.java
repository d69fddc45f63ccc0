/*
 * Declares the types for starting a live session: the model fetches a QINiuBean and creates the
 * live from image, title, location and visibility strings, and the view has one callback for each
 * result.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.CreatLiveBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface CreateLiveContract {
    interface CreateLiveModel {
        io.reactivex.Observable<JsonBean<QINiuBean>> loadQiniuToken();
        io.reactivex.Observable<JsonBean<CreatLiveBean>> createLive(String image, String title, String province,
                                                       String city, String barId, String isPrivate);

    }

    interface CreateLiveView extends UiContract {
        void showQiniuToken(QINiuBean token, String key);
        void showCreateLive(CreatLiveBean bean);
    }

    abstract class CreateLivePresenter extends BasePresenter<CreateLiveView, CreateLiveModel> {

        /**
         * Its parameters differ from the model's createLive, so an implementation maps these
         * values onto that call.
         */
        public abstract void createLive(String title, String pic, String type, String type_val, String lat, String lng);
        public abstract void getQiniuToken(String path);
    }
}
