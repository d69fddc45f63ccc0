/*
 * Shows a vertically paged list of videos and routes user actions on them to a presenter.
 * initViews reads a start position and a video list from the launching activity's intent, then
 * builds a RecyclerView driven by a ViewPagerLayoutManager. The VideoInnerView at child 0 is
 * tracked as the current page: it starts playing on init and on page selection, and a released
 * page is stopped. Follow, like, collect, comment and share requests go to the CommentPresenter
 * given through setPresenter, so that call must come first. The presenter's results come back
 * through the overridden show methods, which delegate to the current page; isExiting, set by
 * onExit, mutes share callbacks.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.MyVideoPalyAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.dialog.ShareDialog;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.ShareContract;
import com.telderex.phonelive.mvp.presenter.CommentPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.OnItemDragListener;
import com.telderex.phonelive.utils.ShareHelper;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.smallvideo.OnViewPagerListener;
import com.telderex.phonelive.utils.smallvideo.ViewPagerLayoutManager;
import com.telderex.phonelive.weight.VideoInnerView;

import java.util.ArrayList;

public class VideoPlayView extends BaseUiView implements ShareContract.ShareView, OnItemDragListener {
    @BindView(R.id.img_return)
    ImageView mReturnImg;//返回键
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Filled only by initViews and handed to the adapter as the same instance, so positions passed
     * back by item callbacks index into this list.
     */
    private ArrayList<VideoBean.Item> videoList = new ArrayList<>();//视频列表
    /**
     * Accumulates comment pages across showComments calls and is reset when page 1 arrives.
     */
    private ArrayList<PingLunBean.Item> commentList = new ArrayList<>();//评论列表
    private CommentPresenter presenter;
    private ViewPagerLayoutManager layoutManager;
    private MyVideoPalyAdapter adapter;
    /**
     * Current page, taken from child 0; stays null until the first layout completes, which is why
     * every delegate call checks it.
     */
    private VideoInnerView videoInnerView;
    /**
     * Read from the intent extra "position" (default 0) and used only to pick the starting page.
     */
    private int currentPosition;//当前播放的视频的位置
    private boolean isExiting;//是否正在退出
    private ShareDialog shareDialog;    //分享对话框
    protected FragmentManager fragmentManager;
    public VideoPlayView(Context context) {
        super(context);
    }

    /**
     * Throws ClassCastException unless a CommentPresenter is passed; every action method
     * dereferences presenter without a null check.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (CommentPresenter) presenter;
    }


    /**
     * 关注或取消关注视频的作者
     *
     * @param position
     * @param status   为 1 时取消关注
     */
    @Override
    public void onItemMoved(int position, int status) {
        // get throws IndexOutOfBoundsException for a position outside videoList; the null check
        // only covers a null entry.
        VideoBean.Item item = videoList.get(position);
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getUser_id())) {
            return;
        }
        // status 1 sends "2", any other status sends "1"; for example status 0 sends "1" together
        // with the author's user id.
        String love = status == 1 ? "2" : "1";
        presenter.likeComment(item.getUser_id(), love, position);

    }

    /**
     * 对视频点赞或取消点赞
     *
     * @param position
     * @param status   为 1 时取消点赞
     */
    @Override
    public void onItemSwapped(int position, int status) {
        VideoBean.Item item = videoList.get(position);
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getUser_id())) {
            return;
        }
        // status 1 sends "unlove", anything else "love"; the video id is sent, although the guard
        // above tests the user id.
        String follow = status == 1 ? "unlove" : "love";
        presenter.dislikeComment(item.getId(), follow, position);
    }

    /**
     * 收藏或取消收藏视频
     *
     * @param position
     * @param status   为 1 时取消收藏
     */
    @Override
    public void onItemRangeChanged(int position, int status) {
        VideoBean.Item item = videoList.get(position);
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getUser_id())) {
            return;
        }
        // status 1 sends "uncollect", anything else "collect", with the video id.
        String follow = status == 1 ? "uncollect" : "collect";
        presenter.reportComment(item.getId(), follow, position);
    }

    /**
     * 请求分享数据，结果回到 showShare
     */
    public void requestShareData(String typeId, String title, String imagesUrl, String videoUrl, String videoSacleWidth, String videoSacleHeight) {
        presenter.shareVideo(typeId, title, imagesUrl, videoUrl, videoSacleWidth, videoSacleHeight);

    }

    /**
     * 提交评论
     */
    public void postComment(String typeId, String title, String id, PingLunBean.Item item) {
        presenter.replyComment(typeId, title, id, item);

    }

    /**
     * 请求评论列表数据
     *
     * @param p 页码
     */
    public void loadVideoList(String flag, int p, SmartRefreshLayout mLayout, boolean b) {
        // A null or empty flag skips the request, so no comments arrive and nothing is cleared.
        if (!TextUtils.isEmpty(flag)) {
            presenter.loadComments(flag, p, mLayout, b);
        }
    }

    /**
     * 对评论执行操作
     *
     * @param id
     * @param action
     */
    public void requestVideoAction(String id, String action) {
        // A null or empty id skips the presenter call.
        if (!TextUtils.isEmpty(id)) {
            presenter.deleteComment(id, action);
        }

    }

    /**
     * 转交给当前视频页
     *
     * @param selectPosition
     */
    public void setPlayerState(int selectPosition) {
        if (videoInnerView != null) {
            videoInnerView.updateFollowState(selectPosition);
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        isExiting = false;
        fragmentManager = activity.getSupportFragmentManager();

        Intent intent = activity.getIntent();
        if (intent != null) {
            // Both extras are optional; a missing list leaves videoList empty, and the adapter is
            // still created.
            currentPosition = intent.getIntExtra("position", 0);
            ArrayList<VideoBean.Item> videoList = intent.getParcelableArrayListExtra("list");
            if (videoList != null && videoList.size() > 0) {
                // Appends rather than replaces, so calling initViews twice would duplicate the
                // items.
                this.videoList.addAll(videoList);
            }
        }

        // The cast requires the return button's parent to be a RelativeLayout; the top margin
        // moves the button below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReturnImg.getLayoutParams();
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(activity);
        mReturnImg.setLayoutParams(layoutParams);

        // Must run after videoList is filled so the adapter and the starting scroll see the items.
        initRecyclerView();

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void onExit() {
        // Set before tearing down the player so that share callbacks arriving later skip the
        // loading and toast UI.
        isExiting = true;
        if (videoInnerView != null) {
            videoInnerView.destroy();
        }
        dismissLoading();
    }

    /**
     * 展示关注结果
     *
     * @param title
     * @param position
     */
    @Override
    public void showLikeState(String title, int position) {
        // Only plays the follow animation; title and position are not used.
        if (videoInnerView != null) {
            videoInnerView.playFollowAnimation();
        }
    }

    /**
     * 展示点赞结果
     *
     * @param title
     * @param position
     */
    @Override
    public void showFollowState(String title, int position) {
        if (videoInnerView != null) {
            videoInnerView.updateLikeState(title);
        }
    }

    /**
     * 展示收藏结果
     *
     * @param title
     * @param position
     */
    @Override
    public void showBlackState(String title, int position) {
        if (videoInnerView != null) {
            videoInnerView.updateCollectState(title);
        }
    }


    /**
     * 展示回复评论结果
     */
    @Override
    public void showReply(String typeId, String title, String position, String imagePath, PingLunBean.Item mBean) {
        if (videoInnerView != null) {
            videoInnerView.sendComment(typeId, title, position, imagePath, mBean);
        }
    }

    /**
     * 展示评论列表，第一页时先清空
     */
    @Override
    public void showComments(PingLunBean data, int p, boolean hasMore) {
        // A null result leaves commentList and the page untouched.
        if (data != null) {
            ArrayList<PingLunBean.Item> list = data.getList();
            // Page 1 starts over: for example p=1 with 10 items gives 10, then p=2 with 10 more
            // gives 20, and the whole list is passed each time.
            if (p == 1) {
                commentList.clear();
            }

            if (list != null && list.size() > 0) {
                commentList.addAll(list);
            }
            if (videoInnerView != null) {
                videoInnerView.showComments(commentList, p, hasMore);
            }
        }
    }

    /**
     * 更新评论数
     *
     * @param msg
     */
    @Override
    public void showMessage(String msg) {
        if (videoInnerView != null) {
            videoInnerView.setCommentNum(msg);
        }

    }


    private void initRecyclerView() {
        // Passing this makes the adapter's item callbacks (onItemMoved, onItemSelected and so on)
        // land in this class.
        adapter = new MyVideoPalyAdapter(context , videoList, this, 1, null);
        layoutManager = new ViewPagerLayoutManager(context, 1);
        // Requests currentPosition as the first page before the adapter is attached.
        layoutManager.scrollToPositionWithOffset(currentPosition, 0);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Child 0 is treated as the page now on screen.
                if (mRecyclerView.getChildCount() > 0) {
                    videoInnerView = (VideoInnerView) mRecyclerView.getChildAt(0);
                    if (videoInnerView != null) {
                        videoInnerView.startPlay();
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int mCurrentPosition) {
                // When paging forward the outgoing page is child 0, otherwise child 1; the count
                // check avoids reading a missing child.
                int position = isNext ? 0 : 1;
                if (mRecyclerView.getChildCount() > position) {
                    VideoInnerView player = (VideoInnerView) mRecyclerView.getChildAt(position);
                    if (player != null) {
                        player.hideLoading();
                        player.stopPlayback(true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (mRecyclerView.getChildCount() > 0) {
                    videoInnerView = (VideoInnerView) mRecyclerView.getChildAt(0);
                    if (videoInnerView != null) {
                        videoInnerView.startPlay();
                    }
                }
            }
        });
    }

    @OnClick({R.id.img_return})
    public void viewClick(View view) {
        int i = view.getId();
        // Closing the activity is the only action bound to this click handler.
        if (i == R.id.img_return) {
            activity.finish();
        }

    }



    //分享回调

    private ShareHelper.ShareCallback shareListener = new ShareHelper.ShareCallback() {
        @Override
        public void onSuccess(Platform platform) {
            // Skipped after onExit so no UI work is done on a screen being torn down.
            if (!isExiting) {
                dismissLoading();
                CommonUtils.showToast("分享成功");
            }
        }

        @Override
        public void onError(Platform platform) {
            if (!isExiting) {
                dismissLoading();
                CommonUtils.showToast("分享失败");
            }
        }

        @Override
        public void onCancel(Platform platform) {
            if (!isExiting) {
                dismissLoading();
                CommonUtils.showToast("分享取消");
            }
        }
    };


    @Override
    public void showShare(SetShareBean data, String id, String title, String info, String bgImg, String wxShare, String tecent) {
        // Runs before the title check, so the page is notified even when no share follows.
        if (videoInnerView != null) {
            videoInnerView.addShare();
        }
        // A null title stops here with the loading indicator dismissed and nothing shared.
        if(title == null){
            dismissLoading();
            return;
        }
        String shareUrl = "";
        if (data != null) {
            // Example: wxShare "W", id "5" and a null code give "W?video=5&code="; a null data
            // leaves the URL empty.
            shareUrl = wxShare + "?video=" + id + "&code=" + (data.getCode() == null ? "" : data.getCode());
        }
        ShareHelper.getInstance().share(title, info, bgImg, tecent, shareUrl, shareListener);
    }


    @Override
    public void onItemSelected(int position) {
        // Same index rule as the other item callbacks; a null entry falls back to empty strings.
        VideoBean.Item item = videoList.get(position);
        String id = "";
        String title = "";
        String imgPath = "";
        if (item != null) {
            id = item.getId() == null ? "" : item.getId();
           title = item.getInfo() == null ? "" : item.getInfo();
            imgPath = item.getBg_img() == null ? "" : item.getBg_img();
        }
        UserBean userBean = UserSession.getInstance().getUser();
        String name = "";
        if (userBean != null) {
            // Appends a space after a non-null nickname so it reads as a prefix of the share text.
            name = userBean.getNickname() == null ? "" : userBean.getNickname() + " ";
        }
        ConfigBean bean = UserSession.getInstance().getConfig();
        String h5Url = "";
        // h5Url stays empty unless both the config and its wx part exist.
        if (bean != null && bean.getWx() != null) {
            h5Url = bean.getWx().getShare_video() == null ? "" : bean.getWx().getShare_video();
        }
        String cotent = name + CommonUtils.getStringById(R.string.share_content);
        // The dialog is created once and reused; its data is set for the video tapped now.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        // Type 1 and this view as the callback target go with the current video's data on every
        // tap.
        shareDialog.setShareData(this, 1, id, title, cotent, h5Url, imgPath);
        // Prevents showing the same fragment twice while it is already attached.
        if (!shareDialog.isAdded()) {
            shareDialog.show(fragmentManager, "ShareDialog");
        }
    }


}
