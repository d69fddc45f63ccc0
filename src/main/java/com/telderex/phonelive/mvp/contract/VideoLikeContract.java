/*
 * Declares the types for a paged video list; the model call takes only a page number, the view
 * gets each VideoBean with a page, and the presenter declares no methods of its own.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface VideoLikeContract {
    interface VideoLikeModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideo(int page);
    }

    interface VideoLikeView extends UiContract {
        void showVideo(VideoBean bean, int page);
    }

    abstract class VideoLikePresenter extends BasePresenter<VideoLikeView, VideoLikeModel> {

    }
}
