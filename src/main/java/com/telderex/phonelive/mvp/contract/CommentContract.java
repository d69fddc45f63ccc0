/*
 * Groups the types behind a video and comment feed: the model offers paged loads of videos,
 * dynamics and comments plus follow, like, delete, send and share calls, each returning an RxJava
 * Observable of a JsonBean. The view has one callback per result kind. The presenter's abstract
 * methods take a user token, a list position or a SmartRefreshLayout along with each request.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface CommentContract {
    interface CommentModel {
        io.reactivex.Observable<JsonBean<DongTaiBean>> loadDongTai(int page);
        io.reactivex.Observable<JsonBean<VideoBean>> loadVideo(int page, String type);
        io.reactivex.Observable<JsonBean<PingLunBean>> loadComments(String videoId, int page);
        io.reactivex.Observable<JsonBean<BeanNo>> followUser(String uid, String userId);

        io.reactivex.Observable<JsonBean<ToPingLunBean>> sendComment(String videoId, String content, String commentId);
        io.reactivex.Observable<JsonBean<BeanNo>> cancelFollow(String uid, String userId);
        io.reactivex.Observable<JsonBean<BeanNo>> likeComment(String uid, String commentId);

        io.reactivex.Observable<JsonBean<BeanNo>> deleteComment(String uid, String commentId);
        io.reactivex.Observable<JsonBean<SetShareBean>> loadShare(String videoId);
    }

    interface CommentView extends UiContract {
        void showVideo(VideoBean bean, int page);
        void showDongTai(DongTaiBean bean, int page);
        /**
         * Takes the PingLunBean together with its page and a clearOld flag, matching the model's
         * loadComments(videoId, page).
         */
        void showComments(PingLunBean bean, int page, boolean clearOld);
        /**
         * Takes the reply's parts as separate strings plus the PingLunBean.Item it answers; the
         * presenter's replyComment receives the same Item type.
         */
        void showReply(String id, String text, String touid, String pid, PingLunBean.Item bean);
        void showLikeState(String toUid, int isLike);
        void showFollowState(String uid, int isFollow);
        void showMessage(String msg);
        void showBlackState(String uid, int isBlack);
        /**
         * The server has counted the share and handed its code.
         */
        void showShare(String code, String platform, String id, String title, String text, String h5Url, String imgUrl);
    }

    abstract class CommentPresenter extends BasePresenter<CommentView, CommentModel> {

        /**
         * Receives the SmartRefreshLayout itself, so the implementation, not a view callback,
         * holds the refresh control during the load.
         */
        public abstract void loadVideoPage(int p, String userToken, SmartRefreshLayout refreshLayout);
        /**
         * followUser and cancelFollow both carry a pos, the list position tied to the request.
         */
        public abstract void followUser(String userToken, String touid, int pos);
        public abstract void cancelFollow(String userToken, String touid, int pos);
        public abstract void collectItem(String userToken, String videoid, int pos);
        public abstract void replyComment(String userToken, String content, String pingLunId, PingLunBean.Item replyPingLunBean);
        /**
         * showLoading is passed separately from refreshLayout, so the two can be set independently
         * per call.
         */
        public abstract void loadComments(String pingLunId, int p, SmartRefreshLayout refreshLayout, boolean showLoading);
        public abstract void deleteComment(String userToken, String pingLunId);
        public abstract void loadDynamics(int p, SmartRefreshLayout refreshLayout);
    }
}
