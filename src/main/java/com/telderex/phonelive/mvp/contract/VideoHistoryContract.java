/*
 * Declares the types for a paged video list: the model's loadVideo takes only the page, and
 * showVideo gets the VideoBean with a page.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface VideoHistoryContract {
    interface VideoHistoryModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideo(int page);
    }

    interface VideoHistoryView extends UiContract {
        void showVideo(VideoBean bean, int page);
    }

    abstract class VideoHistoryPresenter extends BasePresenter<VideoHistoryView, VideoHistoryModel> {

        /**
         * showLoading and the SmartRefreshLayout travel with the page request.
         */
        public abstract void loadVideoList(int page, SmartRefreshLayout refreshLayout, boolean showLoading);
    }
}
