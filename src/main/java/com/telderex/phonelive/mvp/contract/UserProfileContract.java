/*
 * Declares the types for another user's profile page: the model loads that user's info and paged
 * videos and follows or unfollows them. The view gets the OtherUserInfo, each VideoBean with its
 * page, and two kinds of text message.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.OtherUserInfo;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface UserProfileContract {
    interface UserProfileModel {
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideo(int page, String userId);
        io.reactivex.Observable<JsonBean<OtherUserInfo>> loadUserInfo(String uid);
        io.reactivex.Observable<JsonBean<BeanNo>> followUser(String uid, String userId);
        io.reactivex.Observable<JsonBean<BeanNo>> cancelFollow(String uid, String userId);
    }

    interface UserProfileView extends UiContract {
        void showVideo(VideoBean bean , int page);
        void showUserInfo(OtherUserInfo bean);
        /**
         * showTip and showMessage both take one string; the presenter decides which one a result
         * goes to.
         */
        void showTip(String msg);
        void showMessage(String msg);
    }

    abstract class UserProfilePresenter extends BasePresenter<UserProfileView, UserProfileModel> {

        public abstract void getOtherUserInfo(String touid);
        public abstract void attentionUser(String uid, String touid);
        public abstract void cancelAttention(String uid, String touid);
        /**
         * Takes the page as p and the profile owner as touid, with the SmartRefreshLayout passed
         * along.
         */
        public abstract void loadVideos(int p, String touid, SmartRefreshLayout refreshLayout);
    }
}
