/*
 * Groups the types for a video's share and comment panel: the model loads share data and paged
 * comments, sends, likes, deletes and reports comments and cancels a follow, each as an RxJava
 * Observable of a JsonBean. The view has a callback per result, taking identifiers that tell it
 * which comment or user changed.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface ShareContract {
    interface ShareModel {
        io.reactivex.Observable<JsonBean<SetShareBean>> loadShare(String videoId);
        io.reactivex.Observable<JsonBean<BeanNo>> deleteComment(String uid , String commentId);
        io.reactivex.Observable<JsonBean<ToPingLunBean>> sendComment(String videoId, String content, String commentId);
        io.reactivex.Observable<JsonBean<PingLunBean>> loadComments(String videoId, int page);
        io.reactivex.Observable<JsonBean<BeanNo>> likeComment(String uid, String commentId);
        io.reactivex.Observable<JsonBean<BeanNo>> cancelFollow(String uid, String toUid);
        io.reactivex.Observable<JsonBean<BeanNo>> reportComment(String content, String toUid);
    }

    interface ShareView extends UiContract {
        /**
         * Takes the SetShareBean plus six strings: two user identifiers, a URL, a name, a head and
         * a cover.
         */
        void showShare(SetShareBean share, String userId, String targetId, String url, String name,
                       String head, String cover);
        void showMessage(String message);
        void showLikeState(String toUid, int islike);
        /**
         * The page and clearOld flag accompany each PingLunBean, as with the model's paged
         * loadComments.
         */
        void showComments(PingLunBean bean, int page, boolean clearOld);
        void showReply(String id, String text, String toUid, String pid, PingLunBean.Item bean);
        void showFollowState(String toUid, int isAttention);
        void showBlackState(String toUid, int isblack);
    }

    abstract class SharePresenter extends BasePresenter<ShareView, ShareModel> {

        /**
         * likeComment, dislikeComment and reportComment share one signature of two ids and an int
         * status.
         */
        public abstract void likeComment(String id, String targetId, int status);
        public abstract void dislikeComment(String id, String targetId, int status);
        public abstract void reportComment(String id, String targetId, int status);
        public abstract void replyComment(String videoId, String content, String parentId, PingLunBean.Item item);
        public abstract void loadComments(String videoId, int page, SmartRefreshLayout refreshLayout, boolean showLoading);
        public abstract void deleteComment(String commentId, String reason);
        /**
         * Takes the share fields directly, including miniPath and miniUrl strings, rather than a
         * SetShareBean.
         */
        public abstract void shareVideo(String title, String videoId, String cover, String url, String miniPath, String miniUrl);
    }
}
