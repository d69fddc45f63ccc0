/*
 * Declares the types for a video list fetched by keyword, page and type string, with showVideo
 * taking each VideoBean and a page.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface VideoTagContract {
    interface VideoTagModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideoByKeyword(String keyword, int page, String type);
    }

    interface VideoTagView extends UiContract {
        void showVideo(VideoBean bean, int page);
    }

    abstract class VideoTagPresenter extends BasePresenter<VideoTagView, VideoTagModel> {

        /**
         * Its identifier is named goodsId, and it also takes a user token and the
         * SmartRefreshLayout, neither of which appears in the model signature.
         */
        public abstract void loadVideos(String goodsId, int page, String userToken, SmartRefreshLayout refreshLayout);
    }
}
