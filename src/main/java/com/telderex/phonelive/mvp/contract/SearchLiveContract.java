/*
 * Declares the types for searching live rooms and entering one: searchLive is paged by an int and
 * filtered by a type string. The view gets each SearchLiveBean with its page, then a LookLiveBean
 * with a VideoBean.LiveBean when a room is opened.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.SearchLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface SearchLiveContract {
    interface SearchLiveModel {
        io.reactivex.Observable<JsonBean<SearchLiveBean>> searchLive(String keyword, int position, String type);
        io.reactivex.Observable<JsonBean<LookLiveBean>> loadLookLive(String uid, String liveUid);
    }

    interface SearchLiveView2 extends UiContract {
        void showSearchLive(SearchLiveBean bean, int page);
        void showLookLive(LookLiveBean bean, VideoBean.LiveBean liveBean);
    }

    abstract class SearchLivePresenter extends BasePresenter<SearchLiveView2, SearchLiveModel> {

        /**
         * The search term arrives as hotname and the page as an int, with the SmartRefreshLayout
         * passed along.
         */
        public abstract void loadSearchLives(String hotname, int page, String userToken, SmartRefreshLayout refreshLayout);
        public abstract void enterLive(VideoBean.LiveBean live, String userToken, String liveid);
    }
}
