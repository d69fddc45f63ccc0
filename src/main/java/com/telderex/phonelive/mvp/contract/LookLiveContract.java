/*
 * Declares the types for a paged dynamics list from which a live room can be opened: showDongTai
 * takes the DongTaiBean type loadDongTai emits, and showLookLive takes a LookLiveBean beside a
 * VideoBean.LiveBean.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface LookLiveContract {
    interface LookLiveModel {
        io.reactivex.Observable<JsonBean<DongTaiBean>> loadDongTai(int page);
        io.reactivex.Observable<JsonBean<LookLiveBean>> loadLookLive(String uid, String liveUid);
    }

    interface LookLiveView extends UiContract {
        /**
         * Its int is named position, while the model's loadDongTai names it page.
         */
        void showDongTai(DongTaiBean bean, int position);
        void showLookLive(LookLiveBean bean, VideoBean.LiveBean liveBean);
    }

    abstract class LookLivePresenter extends BasePresenter<LookLiveView, LookLiveModel> {

        public abstract void loadDynamicList(int page, SmartRefreshLayout refreshLayout);
        public abstract void loadLiveRoom(VideoBean.LiveBean mLiveBean, String uid, String liveUid);
    }
}
