/*
 * Drives one vertically paged feed of videos inside a ShouYeFragment. Pull-to-refresh and
 * load-more both call loadVideoList, which asks the SocialPresenter for the hot video page or for
 * the dynamics page, depending on listType. The presenter answers through showVideo or
 * showDongTai, which merge the results into videoItems and build the adapter and paging layout
 * manager once the first data arrives. Page callbacks start and stop the VideoInnerView children
 * and keep track of currentVideoView. Like, follow, collect, comment and share actions go from the
 * items through this class to the presenter, and the presenter's replies are passed on to
 * currentVideoView.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.MyVideoPalyAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.dialog.ShareDialog;
import com.telderex.phonelive.fragment.ShouYeFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.CommentContract;
import com.telderex.phonelive.mvp.presenter.SocialPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.OnItemDragListener;
import com.telderex.phonelive.utils.ShareHelper;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.smallvideo.OnViewPagerListener;
import com.telderex.phonelive.utils.smallvideo.ViewPagerLayoutManager;
import com.telderex.phonelive.weight.VideoInnerView;

import java.util.ArrayList;

/**
 * 首页单个页面逻辑类
 */
public class ShouYeView extends BaseUiView implements CommentContract.CommentView, OnItemDragListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.head)
    MaterialHeader mHead;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.lin_nodata)
    LinearLayout mNoDataView;//空页面
    /**
     * It is taken from the host activity in initViews and used to show the share dialog, so
     * onItemSelected must not run before initViews.
     */
    protected FragmentManager fragmentManager;
    /**
     * A value of 2 selects the dynamics list, and any other value makes loadVideoList request
     * nothing.
     */
    private int listType;//列表类型: 1热门
    private ShouYeFragment fragment;
    private MyVideoPalyAdapter adapter;
    private SocialPresenter presenter;//MVP控制器
    /**
     * Holds the last page whose response was applied: showVideo and showDongTai reset it to 1 for
     * a first-page response and add one for any other, and load-more requests page + 1.
     */
    private int page = 1;//页码
    private ArrayList<VideoBean.Item> videoItems = new ArrayList<>();//视频集合
    /**
     * Comments collected across pages for the currently open video; they are cleared when page 1
     * arrives.
     */
    private ArrayList<PingLunBean.Item> commentItems = new ArrayList<>();
    private ShareDialog shareDialog;
    private VideoInnerView currentVideoView;//当前正在播放的视频View
    private ViewPagerLayoutManager layoutManager;
    /**
     * The last position reported by onPageSelected, used to avoid restarting playback when the
     * same page is selected again.
     */
    private int currentPosition;

    public ShouYeView(Context context, ShouYeFragment fragment, int listType) {
        super(context);
        this.fragment = fragment;
        this.listType = listType;
    }

    /**
     * Because of the cast, only a SocialPresenter may be passed in. It must be set before the
     * first refresh fires, since loadVideoList calls it without a null check.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SocialPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);//加载当前页面view
        //设置头部刷新布局距离顶部的高度
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mHead.getLayoutParams();
        // Sets the header's top margin to the status bar height plus 57dp, so the refresh header
        // appears below that combined height instead of at the very top.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight((Activity) context) + CommonUtils.dp2px(context, 57.0F);
        // This flag is cleared on every initViews; the share callbacks react only while it stays
        // false, which lasts until markDestroyed sets it.
        destroyed = false;
        fragmentManager = activity.getSupportFragmentManager();//Fragment管理器
        // Load-more runs only when the user pulls past the end, not automatically when the last
        // item is reached.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新监听
                loadVideoList(1);//加载最新数据
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//加载更多监听
                // Requests the page after the last applied one: with page at 3 this asks for 4,
                // and page becomes 4 only when showVideo or showDongTai handles the response.
                int page = ShouYeView.this.page + 1;//页码+1
                loadVideoList(page);//加载更多数据
            }
        });
    }

    /**
     * 加载视频
     *
     * @param page 当前页码
     */
    public void loadVideoList(int page) {
        // Page 1 replaces the list and any higher page appends to it, as handled in showVideo and
        // showDongTai.
        if (listType == 1) {//热门
            presenter.loadVideoPage(page, "hot", mRefresh);
        } else if (listType == 2) {
            presenter.loadDynamics(page, mRefresh);
        }
    }

    /**
     * 视频适配器初始化
     */
    private void f() {
        // Runs only once, from the first showVideo or showDongTai, so the adapter starts with the
        // already filled videoItems; later responses go through adapter.setItems instead.
        adapter = new MyVideoPalyAdapter(context, videoItems, this, 2, fragment);
        layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        // Resetting currentPosition to 0 matches the scroll to the first item, so selecting page 0
        // again does not restart playback.
        currentPosition = 0;
        layoutManager.scrollToPositionWithOffset(0, 0);
        layoutManager.setStackFromEnd(true);
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Once the first page is laid out, its view becomes currentVideoView and starts
                // playing; an empty list leaves currentVideoView unchanged.
                if (mRecycle.getChildCount() > 0) {
                    currentVideoView = (VideoInnerView) mRecycle.getChildAt(0);
                    if (currentVideoView != null) {
                        currentVideoView.startPlay();
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Moving forward stops the child at index 0 and moving back stops the child at
                // index 1; the size check skips the stop when that child does not exist.
                int index = 0;
                if (!isNext) {
                    index = 1;
                }
                if (mRecycle.getChildCount() > index) {
                    VideoInnerView innerView = (VideoInnerView) mRecycle.getChildAt(index);
                    if (innerView != null) {
                        innerView.hideLoading();
                        innerView.stopPlayback(true);
                    }
                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Playback restarts only on a real page change: with currentPosition 2, selecting
                // 2 again does nothing, while selecting 3 plays child 0 and makes it
                // currentVideoView.
                if (position != currentPosition) {
                    if (mRecycle != null && mRecycle.getChildCount() > 0) {
                        currentVideoView = (VideoInnerView) mRecycle.getChildAt(0);
                        if (currentVideoView != null) {
                            currentVideoView.startPlay();
                        }
                    }
                }
                currentPosition = position;
            }
        });
    }

    /**
     * Pauses only the first attached child and leaves currentVideoView as it is; resumeVideo reads
     * that child into currentVideoView again before resuming it.
     */
    public void pauseVideo() {
        if (mRecycle != null && mRecycle.getChildCount() > 0) {
            VideoInnerView videoView = (VideoInnerView) mRecycle.getChildAt(0);
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    public void resumeVideo() {
        if (mRecycle != null && mRecycle.getChildCount() > 0) {
            currentVideoView = (VideoInnerView) mRecycle.getChildAt(0);
            if (currentVideoView != null) {
                currentVideoView.resume();
            }
        }
    }

    /**
     * 动态数据显示
     *
     * @param dongTaiBean
     * @param page        当前页码
     */
    @Override
    public void showDongTai(DongTaiBean dongTaiBean, int page) {
        // A null bean leaves the list, the page counter and the views untouched.
        if (dongTaiBean != null) {
            ArrayList<VideoBean.Item> list = dongTaiBean.getData();
            if (page == 1) {
                this.page = 1;
                videoItems.clear();
            } else {
                // For any response that is not the first page, the counter grows by one, whatever
                // the page argument says.
                this.page = this.page + 1;
            }
            if (list != null && list.size() > 0) {
                videoItems.addAll(list);
                mRecycle.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            } else {
                // An empty later page keeps the existing list on screen; only an empty first page
                // swaps in the no-data view. With page at 1 and an empty response, the recycler
                // hides and mNoDataView shows.
                if (this.page == 1) {//如果是第一页
                    mRecycle.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }
            // The first response builds the adapter through f(), and later responses hand the same
            // list back through setItems.
            if (adapter == null) {
                f();
            } else {
                adapter.setItems(videoItems);
            }
        }
    }

    /**
     * 加载视频数据后回调
     *
     * @param videoBean
     * @param page      当前页码
     */
    @Override
    public void showVideo(VideoBean videoBean, int page) {
        if (videoBean != null) {
            ArrayList<VideoBean.Item> list = videoBean.getData();
            if (page == 1) {
                this.page = 1;
                videoItems.clear();
            } else {
                this.page = this.page + 1;
            }
            if (list != null && list.size() > 0) {
                videoItems.addAll(list);
                mRecycle.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            } else {
                if (this.page == 1) {//如果是第一页
                    mRecycle.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }
            if (adapter == null) {
                f();
            } else {
                adapter.setItems(videoItems);
            }
        }
    }

    /**
     * This and the forwarders below act only on currentVideoView, so a reply that arrives before
     * any page has played is dropped; the position argument is not used.
     */
    @Override
    public void showLikeState(String likeState, int position) {
        if (currentVideoView != null) {
            currentVideoView.playFollowAnimation();
        }
    }

    @Override
    public void showFollowState(String likeState, int position) {
        if (currentVideoView != null) {
            currentVideoView.updateLikeState(likeState);
        }
    }

    @Override
    public void showBlackState(String blackState, int position) {
        if (currentVideoView != null) {
            currentVideoView.updateCollectState(blackState);
        }
    }

    @Override
    public void showReply(String type, String id, String content, String userId, PingLunBean.Item item) {
        if (currentVideoView != null) {
            currentVideoView.sendComment(type, id, content, userId, item);
        }
    }

    @Override
    public void showComments(PingLunBean pingLunBean, int page, boolean isLoadMore) {
        if (pingLunBean != null) {
            ArrayList<PingLunBean.Item> list = pingLunBean.getList();
            // Only the collected list is passed on: with 10 comments held, a page-2 response of 5
            // passes all 15 to the video view.
            if (page == 1) {//如果是第一页
                commentItems.clear();
            }
            if (list != null && list.size() > 0) {
                commentItems.addAll(list);
            }
            if (currentVideoView != null) {
                currentVideoView.showComments(commentItems, page, isLoadMore);
            }
        }
    }

    @Override
    public void showMessage(String content) {
        if (currentVideoView != null) {
            currentVideoView.setCommentNum(content);
        }
    }

    /**
     * position indexes videoItems directly and must be in range. An isFollow of 1 sends state "2"
     * and any other value sends "1", together with the video author's user id.
     */
    @Override
    public void onItemMoved(int position, int isFollow) {
        VideoBean.Item item = videoItems.get(position);
        if (item != null && !TextUtils.isEmpty(item.getUser_id())) {
            String likeState = "1";
            if (isFollow == 1) {
                likeState = "2";
            }
            presenter.followUser(item.getUser_id(), likeState, position);
        }
    }

    @Override
    public void onItemSwapped(int position, int isLike) {
        // Sends the video's own id, not the user id, with "unlove" when isLike is 1 and "love"
        // otherwise; a missing user id still skips the call.
        VideoBean.Item item = videoItems.get(position);
        if (item != null && !TextUtils.isEmpty(item.getUser_id())) {
            String state = "love";//喜爱点赞状态
            if (isLike == 1) {//如果以点赞
                state = "unlove";
            }
            presenter.cancelFollow(item.getId(), state, position);
        }
    }

    @Override
    public void onItemRangeChanged(int position, int isCollect) {
        // An isCollect of 1 sends "uncollect" and any other value sends "collect", keyed by the
        // video id.
        VideoBean.Item item = videoItems.get(position);
        if (item != null && !TextUtils.isEmpty(item.getUser_id())) {
            String state = "collect";
            if (isCollect == 1) {
                state = "uncollect";
            }
            presenter.collectItem(item.getId(), state, position);
        }
    }


    /**
     * 分享点击事件，打开分享弹窗
     *
     * @param position
     */
    @Override
    public void onItemSelected(int position) {
        VideoBean.Item item = videoItems.get(position);
        // Every share field starts as an empty string, so missing item, user or config data still
        // gives a dialog with blank fields.
        String itemId = "", itemtitle = "", imgUrl = "", url = "", shareDetail = "";
        if (item != null) {
            itemId = item.getId() == null ? "" : item.getId();
            itemtitle = item.getInfo() == null ? "" : item.getInfo();
            imgUrl = item.getBg_img() == null ? "" : item.getBg_img();
        }
        UserBean userBean = UserSession.getInstance().getUser();
        if (userBean != null) {
            // A nickname, when present, is followed by a space before the share text string; a
            // null nickname leaves only that string.
            shareDetail = userBean.getNickname() == null ? "" : userBean.getNickname() + " ";
        }
        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null && configBean.getWx() != null) {
            if (configBean.getWx().getShare_video() != null) {
                url = configBean.getWx().getShare_video();
            }
        }
        shareDetail = shareDetail + CommonUtils.getStringById(R.string.share_content);
        // The dialog is created once per view and reused; its data is set for the video tapped now.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        shareDialog.setShareData(this,3,itemId,itemtitle,shareDetail,url,imgUrl);
        // Showing is skipped while the dialog is already added, so it is never added twice; the
        // new data still reaches it through setShareData.
        if (!shareDialog.isAdded()) {
            shareDialog.show(fragmentManager, "ShareDialog");
        }
    }

    public void sendComment(String id, String content, String userId, PingLunBean.Item item) {
        presenter.replyComment(id, content, userId, item);
    }

    public void loadComments(String id, int page, SmartRefreshLayout refreshLayout, boolean isLoadMore) {
        // An empty id skips the request and leaves the comment list as it was.
        if (!TextUtils.isEmpty(id)) {
            presenter.loadComments(id, page, refreshLayout, isLoadMore);
        }
    }

    public void replyComment(String userId, String replyId) {
        if (!TextUtils.isEmpty(userId)) {
            presenter.deleteComment(userId, replyId);
        }
    }

    private boolean destroyed;

    /**
     * ShareDialog type 3: the server counts the share and hands its code, then showShare shares.
     */
    public void shareVideo(String platform, String id, String title, String text, String h5Url, String imgUrl) {
        presenter.shareVideo(platform, id, title, text, h5Url, imgUrl);
    }

    @Override
    public void showShare(String code, String platform, String id, String title, String text, String h5Url, String imgUrl) {
        // Counts the share on currentVideoView before handing off. The link is built by appending
        // the video id and the server code: h5Url H, id 12 and code ab give H?video=12&code=ab.
        if (currentVideoView != null) {
            currentVideoView.addShare();
        }
        ShareHelper.getInstance().share(platform, title, text, imgUrl, h5Url + "?video=" + id + "&code=" + code, shareListener);
    }

    /**
     * Each outcome dismisses the loading indicator and shows a toast, but only while destroyed is
     * false, so results that arrive after markDestroyed touch no UI.
     */
    private ShareHelper.ShareCallback shareListener = new ShareHelper.ShareCallback() {
        @Override
        public void onSuccess(Platform platform) {
            if(!destroyed){
                dismissLoading();
                CommonUtils.showToast("\u5206\u4eab\u6210\u529f");
            }
        }

        @Override
        public void onError(Platform platform) {
            if(!destroyed){
                dismissLoading();
                CommonUtils.showToast("\u5206\u4eab\u5931\u8d25");
            }
        }

        @Override
        public void onCancel(Platform platform) {
            if(!destroyed){
                dismissLoading();
                CommonUtils.showToast("\u5206\u4eab\u53d6\u6d88");
            }
        }
    };

    /**
     * Called when the owning screen goes away; after this the share callbacks stay silent until
     * initViews clears the flag again.
     */
    public void markDestroyed() {
        destroyed = true;
    }
}
