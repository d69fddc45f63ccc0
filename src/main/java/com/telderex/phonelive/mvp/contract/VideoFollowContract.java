/*
 * Declares the types for a paged video list: loadVideo takes only a page number, showVideo gets
 * the VideoBean together with a page, and the presenter adds no abstract methods.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface VideoFollowContract {
    interface VideoFollowModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideo(int page);
    }

    interface VideoFollowView extends UiContract {
        void showVideo(VideoBean bean, int page);
    }

    abstract class VideoFollowPresenter extends BasePresenter<VideoFollowView, VideoFollowModel> {

    }
}
