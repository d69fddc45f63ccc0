/*
 * Loads paged category videos into a two-column grid and routes clicks to the player or to a live
 * room. Refresh and load-more both go through loadPage to the presenter, and its results come back
 * through showVideo, which is the only place the page counter changes. The adapter is built by
 * whichever runs first: initAdapter, when banners arrived, or showVideo. Later calls refresh it
 * with updateData. Video clicks open the player with the whole list. Live-room clicks branch on
 * the room type before calling presenter.enterRoom, and showLookLive starts the audience screen
 * with the data it receives.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.adapter.VideoTagAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.LiveReplayContract;
import com.telderex.phonelive.mvp.presenter.LiveReplayPresenterImpl;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Category list screen. It reads the tag id, title and banners from the launching intent, loads
 * video pages through LiveReplayPresenterImpl, and opens a video or live room when one is clicked.
 */
public class FenLeiItemView extends BaseUiView implements VideoTagAdapter.OnVideoClickListener, LiveReplayContract.LiveReplayView {

    @BindView(R.id.top_layout)
    TopView mTopView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;

    /**
     * Last page that showVideo accepted, not the last one requested. Load-more asks for page + 1,
     * and the counter only moves when that response arrives, so a failed request leaves it
     * unchanged and the same page is asked for again.
     */
    private int page = 1;// 页码
    private String tagId;// 进入时选中的id
    private String theTitle;
    private LiveReplayPresenterImpl presenter;

    /**
     * Accumulates across pages and is reset only when page 1 arrives. openVideoPlay sends this
     * same list to the player.
     */
    private ArrayList<VideoBean.Item> videoList = new ArrayList<>();// 视频集合
    /**
     * Replaced on every response, so it holds only the live rooms from the latest page.
     */
    private ArrayList<VideoBean.LiveBean> liveList = new ArrayList<>();// 直播集合

    private VideoTagAdapter adapter;

    /**
     * Comes from the "banner" extra that FenLeiView puts in. It may be null, in which case
     * initAdapter does nothing and showVideo creates the adapter instead.
     */
    private ArrayList<ConfigBean.BannerBean> banners;// 轮播图

    public FenLeiItemView(Context context) {
        super(context);
    }

    /**
     * Must be called with a LiveReplayPresenterImpl before any refresh or load-more fires; any other
     * BasePresenter fails the cast.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (LiveReplayPresenterImpl) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        // FenLeiView.onItemClick writes these three extras. A null or empty title is shown as an
        // empty centre text.
        Intent intent = activity.getIntent();
        if (intent != null) {
            tagId = intent.getStringExtra("tagId");
            theTitle = intent.getStringExtra("theTitle");
            banners = intent.getParcelableArrayListExtra("banner");
        }
        mTopView.setCenterTxt(TextUtils.isEmpty(theTitle) ? "" : theTitle);

        initAdapter();

        // 刷新加载
        mRefresh.autoRefresh();
        // Auto load-more is off, so the next page is fetched only when the user drags past the end
        // of the list.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the target page is computed here. The page field itself is advanced in
                // showVideo once the data arrives.
                int p = page + 1;
                loadPage(p);
            }
        });
    }

    private void loadPage(int targetPage) {
        // An empty or null tagId is sent as "0". The refresh layout is passed along so the
        // presenter can end the refresh or load-more animation.
        presenter.loadVideos(targetPage, TextUtils.isEmpty(tagId)?"0":tagId, mRefresh);
    }

    // 初始化适配器
    private void initAdapter() {
        // The adapter is built here only when banners are present. Otherwise the first showVideo
        // call creates it with a null banner list.
        if (banners != null && banners.size() > 0) {
            if (adapter == null) {
                GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                adapter = new VideoTagAdapter(context, videoList, banners, liveList, this);
                mRecycle.setLayoutManager(manager);
                // Position 0 spans both columns and every other position takes one. For example,
                // positions 1 and 2 share the second row and 3 and 4 share the third.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (0 == position) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
                mRecycle.setAdapter(adapter);
            } else {
                // Can only run if initAdapter is called again after the adapter exists. It resends
                // the current lists and banners.
                adapter.updateData(videoList, banners, liveList);
            }
        }
    }

    @Override
    public void showVideo(VideoBean videoBean, int p) {
        if (videoBean != null) {
            ArrayList<VideoBean.Item> list = videoBean.getData();// 视频列表
            ArrayList<VideoBean.LiveBean> live = videoBean.getLive();// 直播列表
            // Cleared before the null check, so a response with no live rooms empties the live
            // section.
            liveList.clear();
            if (live != null && live.size() > 0) {
                liveList.addAll(live);
            }
            // A page-1 response resets both the counter and the list, so pull-to-refresh starts
            // over. Any other page appends. For example, after pages 1 and 2 load, page is 2, and
            // the next load-more requests 3.
            if (p == 1) {
                page = 1;
                videoList.clear();
            } else {
                // Increments rather than assigning p, which assumes responses arrive one page at a
                // time in order.
                page++;
            }
            if (list != null && list.size() > 0) {
                videoList.addAll(list);
            }
            // Same grid setup as initAdapter. It covers the case where no banners came in the
            // intent and no adapter exists yet.
            if (adapter == null) {
                GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                adapter = new VideoTagAdapter(context, videoList, banners, liveList, this);
                mRecycle.setLayoutManager(manager);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (0 == position) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
                mRecycle.setAdapter(adapter);
            } else {
                adapter.updateData(videoList, banners, liveList);
            }
        }

    }

    @Override
    public void showLookLive(LookLiveBean lookLiveBean,VideoBean.LiveBean liverBean) {
        // Forwards both beans unchanged as the "data" and "data1" extras of the audience screen.
        context.startActivity(new Intent(context, AudienceLiveActivity.class).putExtra("data",liverBean).putExtra("data1", lookLiveBean));
    }

    // 视频条item
    @Override
    public void onItemClick(final int position) {
        // Android 6.0 and later ask for the video-play permission group first. The player opens in
        // the callback without the returned states being checked. Older versions open it straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest.with(activity)
                    .permission(Permission.PermissionType.VIDEO_PLAY)
                    .request(new PermissionResultCallback() {
                        @Override
                        public void onResults(Map<String, PermissionState> results) {
                            openVideoPlay(position);
                        }
                    });
        }else{
            openVideoPlay(position);
        }
    }

    // 直播条Item
    @Override
    public void onLiveClick(final VideoBean.LiveBean liveBean) {
        // Rooms without a type string are ignored. A type other than the four cases below also
        // falls through without doing anything.
        if (null == liveBean || TextUtils.isEmpty(liveBean.getType_str())) {
            return;
        }
        String type = liveBean.getType_str();
        switch (type) {
            case "normal":// 普通
                // Every enterRoom call here turns a null user id into an empty string. For a
                // normal room, the third argument is the room's own type value.
                presenter.enterRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), liveBean.getType_value());
                break;
            case "password":// 密码
                DialogUtils.createInputDialog(context, "请输入房间密码", "", "", new DialogUtils.InputListener() {
                    @Override
                    public void onInputConfirm(Dialog dialog, String inputText) {
                        // An empty password only shows a toast and leaves the dialog open. Any
                        // other text is sent as the third argument, and the dialog then closes.
                        if ("".equals(inputText)) {
                            showToast("请输入房间密码");
                        } else {
                            presenter.enterRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), inputText);
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
            case "ticket":// 门票
                final String fee = liveBean.getType_value();
                // A fee of exactly "0" skips the confirmation and enters directly. A null fee or
                // any other value shows the dialog first. For example, "5" with the coin name "X"
                // gives a message ending in "5X".
                if (fee == null || !"0".equals(fee)) {
                    StringBuilder msg = new StringBuilder();
                    // With an empty or null fee the message stays empty, but the dialog is still
                    // shown.
                    if (!TextUtils.isEmpty(fee)) {
                        msg.append("进入门票直播将向您收取 " + fee);
                        ConfigBean configBean = UserSession.getInstance().getConfig();
                        if (configBean != null && configBean.getCoin_name() != null) {
                            msg.append(configBean.getCoin_name());
                        }
                    }
                    // The dialog cannot be dismissed by touching outside it. Only confirm calls
                    // enterRoom, and both buttons close the dialog.
                    DialogUtils.createConfirmDialog(context, "提示", msg.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            presenter.enterRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), fee);

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                } else {
                    // Reached only when the fee is "0", which is passed through as the third
                    // argument.
                    presenter.enterRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), fee);
                }
                break;
            case "coin":// 计时收费
                // Builds a per-minute charge message. For example, a type value of "2" and coin
                // name "X" yields the fee followed by "X/分钟". With no type value the message stays
                // empty.
                StringBuilder msg = new StringBuilder();
                if (!TextUtils.isEmpty(liveBean.getType_value())) {
                    msg.append("进入计时直播将向您收取 " + liveBean.getType_value());
                    ConfigBean configBean = UserSession.getInstance().getConfig();
                    if (configBean != null && configBean.getCoin_name() != null) {
                        msg.append(configBean.getCoin_name() + "/分钟");
                    }
                }
                // Same confirm/cancel handling as the ticket case, but this case always asks, even
                // when the value is "0".
                DialogUtils.createConfirmDialog(context, "提示", msg.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        presenter.enterRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), liveBean.getType_value());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
        }
    }

    // 跳转视频播放
    private void openVideoPlay(int position) {
        // Sends the whole accumulated list plus the clicked position, so the player can move to
        // neighbouring videos.
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra("position", position)
                .putExtra("list", videoList));
    }

}
