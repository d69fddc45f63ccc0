/*
 * Declares the types for a video list filtered by a tag string and paged by an int; showVideo gets
 * each VideoBean with a page, and the presenter declares nothing further.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface VideoSearchContract {
    interface VideoSearchModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideoWithTag(int page, String tag);
    }

    interface VideoSearchView extends UiContract {
        void showVideo(VideoBean bean, int page);
    }

    abstract class VideoSearchPresenter extends BasePresenter<VideoSearchView, VideoSearchModel> {

    }
}
