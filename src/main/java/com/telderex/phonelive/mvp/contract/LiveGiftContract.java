/*
 * Collects the model, view and presenter types for a live room screen with gifts: the model covers
 * IM login, action lists, block state, room info, messages, follow, gifts, kicks and reports, each
 * as an RxJava Observable of a JsonBean. The view has one callback per result type. The
 * presenter's methods take room or user identifiers for those calls.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.ActionBBean;
import com.telderex.phonelive.bean.ActionBBean2;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.GiftSendBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface LiveGiftContract {
    interface LiveGiftModel {
        io.reactivex.Observable<JsonBean<ImLoginBean>> loadImLogin();
        /**
         * loadAction2 is paged and emits ActionBBean2, while loadAction takes no page and emits
         * ActionBBean; the view has showAction2 and showAction for them.
         */
        io.reactivex.Observable<JsonBean<ActionBBean2>> loadAction2(int page);
        io.reactivex.Observable<JsonBean<BeanNo>> loadBlockState(String authorId);
        io.reactivex.Observable<JsonBean<LiveOtherInfo>> loadLiveInfo(String uid, String touid);
        io.reactivex.Observable<JsonBean<BeanNo>> sendMessage(String uid, String content, String stream);
        io.reactivex.Observable<JsonBean<ActionBBean>> loadAction();
        io.reactivex.Observable<JsonBean<BeanNo>> followUser(String idolUserId, String status);
        io.reactivex.Observable<JsonBean<GiftSendBean>> sendGift(String giftId, String liveUid);
        io.reactivex.Observable<JsonBean<BeanNo>> kickUser(String roomId, String userId);
        io.reactivex.Observable<JsonBean<BeanNo>> reportUser(String uid, String stream);
    }

    interface LiveGiftView extends UiContract {
        void showAction(ActionBBean bean);
        void showAction2(ActionBBean2 bean);
        /**
         * Takes an isGuard flag alongside the data and type strings.
         */
        void showMessage(String data, String type, boolean isGuard);
        void showLiveInfo(LiveOtherInfo bean);
        void showImLogin(ImLoginBean bean);
        /**
         * Carries no data; it only signals the view.
         */
        void showRefresh();
        void showGiftSent(GiftSendBean bean);
    }

    abstract class LiveGiftPresenter extends BasePresenter<LiveGiftView, LiveGiftModel>{

        public abstract void loadBlockState(String roomId);
        public abstract void loadImLogin();
        public abstract void loadLiveInfo(String uid, String targetId);
        /**
         * A boolean chooses the direction here, whereas the model's followUser takes a status
         * string.
         */
        public abstract void updateFollow(String uid, String targetId, boolean follow);
        public abstract void sendGift(String uid, String giftId);
        public abstract void kickUser(String roomId, String userId);
        public abstract void submitReport(String uid, String type, String content);
        public abstract void modifyField(String content, String title);
        public abstract void loadActionList();
        public abstract void loadActionDetail(int actionId);
    }
}
