/*
 * Collects the types for a live room screen with push control, PK lists and moderation: the model
 * covers stopping the push, paged PK entries, follow, messages, IM login, room info, banning,
 * kicking and reporting, each as an RxJava Observable of a JsonBean. The view has a callback per
 * outcome. The presenter's abstract methods accept the screen's identifiers and flags for those
 * calls.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.bean.StopPushBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface LiveRoomContract {
    interface LiveRoomModel {
        io.reactivex.Observable<JsonBean<StopPushBean>> loadStopPush();
        io.reactivex.Observable<JsonBean<LivePkBean>> loadPk(String uid, int page, String type);
        io.reactivex.Observable<JsonBean<BeanNo>> loadFollow(String uid, String type);
        io.reactivex.Observable<JsonBean<BeanNo>> sendMessage(String uid, String content, String type);
        io.reactivex.Observable<JsonBean<ImLoginBean>> loadImLogin();
        io.reactivex.Observable<JsonBean<LiveOtherInfo>> loadLiveInfo(String uid, String touid);
        io.reactivex.Observable<JsonBean<BeanNo>> banUser(String uid, String toUid, String pass);
        io.reactivex.Observable<JsonBean<BeanNo>> followUser(String uid, String authorId);
        io.reactivex.Observable<JsonBean<BeanNo>> kickUser(String roomId, String userId);
        io.reactivex.Observable<JsonBean<BeanNo>> reportLive(String uid, String stream);
    }

    interface LiveRoomView extends UiContract {
        /**
         * Gets an isNext flag and the page number with each LivePkBean, matching the page argument
         * of loadPk.
         */
        void showPk(LivePkBean bean, boolean isNext, int page);
        void showImLogin(ImLoginBean bean);
        void showLiveInfo(LiveOtherInfo bean);
        void showLiveStatus(boolean isRoom, String msg);
        void showMessage(String msg, String msgType);
        /**
         * Takes an int status beside the StopPushBean from loadStopPush.
         */
        void showStopPush(StopPushBean bean, int status);
        void showPushState(String msg, String msgType, String msgTip);
    }

    abstract class LiveRoomPresenter extends BasePresenter<LiveRoomView, LiveRoomModel> {

        public abstract void startLive(String type, String utoken, boolean isStart);
        public abstract void getImLogin();
        public abstract void updateLiveInfo(String type, String orderid, String content, boolean isLive);
        /**
         * Unlike the model's loadPk, the page arrives as a String p plus an int index, and
         * isLoading and the SmartRefreshLayout travel with the request.
         */
        public abstract void loadLivePk(String p, int index, String islianmai, boolean isLoading, SmartRefreshLayout refreshLayout);
        public abstract void getLiveOtherInfo(String stream, String touid);
        public abstract void followUser(String userId, String status);
        public abstract void kickUser(String roomId, String userId);
        public abstract void unbanUser(String roomId, String touid);
        public abstract void reportLive(String roomId, String touid, String content);
    }
}
