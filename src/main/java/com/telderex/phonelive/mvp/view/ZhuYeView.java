/*
 * Shows another user's profile page for the uid passed in the launching intent: the header with
 * avatar, background, sex, name, id and level icons, and a paged list of that user's videos with
 * pull-to-refresh and pull-up loading. The presenter answers through showUserInfo, showVideo,
 * showMessage and showTip. The profile they return is cached in userInfo, and its follow and block
 * flags are changed locally when a follow or block request reports back. The more button opens a
 * popup that sends follow or block requests built from those cached flags. items collects every
 * loaded page, and page records the last page that actually arrived, so loading more always asks
 * for the page after it.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.ZhuYeAdapter;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.OtherUserInfo;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.UserProfileContract;
import com.telderex.phonelive.mvp.presenter.UserProfilePresenterImpl;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;


public class ZhuYeView extends BaseUiView implements UserProfileContract.UserProfileView {
    @BindView(R.id.fram_out)
    FrameLayout mFramOut;
    @BindView(R.id.more)
    ImageView mMoreImg;
    @BindView(R.id.head)
    ImageView mHead;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.id)
    TextView mIdTxt;
    @BindView(R.id.zb_level)
    ImageView mZbLevel;
    @BindView(R.id.gz_level)
    ImageView mGzLevel;
    @BindView(R.id.recycleview)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.nodata_rel)
    RelativeLayout mNoDataRel;
    @BindView(R.id.back_img)
    ImageView mBackImg;

    private com.example.zhouwei.library.CustomPopWindow morePopup;
    private ZhuYeAdapter adapter;
    /**
     * Moves only in showVideo when a response arrives, not when a request is sent.
     */
    private int page = 1;

    /**
     * The same list instance is handed to the adapter and refilled on each page.
     */
    private ArrayList<VideoBean.Item> items = new ArrayList<>();

    private OtherUserInfo userInfo;
    private String uid;

    /**
     * headerOffset is half of the current pull distance and is applied as the background's
     * vertical translation.
     */
    private int headerOffset = 0, headerBaseOffset = 0;

    public ZhuYeView(Context context) {
        super(context);
    }

    private UserProfilePresenterImpl presenter;

    /**
     * The cast throws unless a UserProfilePresenterImpl is passed; initViews needs it set first.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (UserProfilePresenterImpl) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // Without a uid extra, neither the profile nor any video page is requested.
        Intent data = activity.getIntent();
        if (data != null) {
            uid = data.getStringExtra("uid");
            if (!TextUtils.isEmpty(uid))
                presenter.getOtherUserInfo(uid);
        }
        // Moves the header frame down by the status bar height; the cast requires this frame's
        // parent to be a CollapsingToolbarLayout.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mFramOut.getLayoutParams();
        params.topMargin = CommonUtils.getStatusBarHeight(activity);
        mFramOut.setLayoutParams(params);
        // With auto load-more off, the next page loads only on an explicit pull-up.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.autoRefresh();
        mRefresh.setOnMultiPurposeListener(
                new SimpleMultiPurposeListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        loadPage(1);
                    }

                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // For example, after pages 1 and 2 have arrived, page is 2 and page 3 is
                        // requested.
                        int next = page + 1;
                        loadPage(next);
                    }

                    @Override
                    public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                        // Halving gives a parallax effect: a 200 px pull moves the background
                        // image 100 px.
                        headerOffset = offset / 2;
                        mBackImg.setTranslationY(headerOffset - headerBaseOffset);//下拉时背景图跟随偏移
                    }
                }
        );
    }

    /**
     * The refresh layout is passed on with the request; nothing is sent when uid is empty.
     */
    public void loadPage(int page) {
        if (!TextUtils.isEmpty(uid))
            presenter.loadVideos(page, uid, mRefresh);
    }

    private void showMorePopup() {
        View contentView = inflater.inflate(R.layout.pop_more, null);
        TextView guanzhu = contentView.findViewById(R.id.guanzhu);
        TextView lahei = contentView.findViewById(R.id.lahei);
        LinearLayout guanzhuLay = contentView.findViewById(R.id.guanzhu_layout);
        LinearLayout laheiLay = contentView.findViewById(R.id.lahei_layout);
        laheiLay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes first on every tap, even when no request can be sent.
                        if (morePopup != null)
                            morePopup.dissmiss();
                        if (!TextUtils.isEmpty(uid) && userInfo != null) {
                            // Sends "2" when the user is already blocked and "1" otherwise, so the
                            // same item toggles the block.
                            if (userInfo.getIs_block() == 1)
                                presenter.cancelAttention(uid, "2");
                            else
                                presenter.cancelAttention(uid, "1");
                        }
                    }
                }
        );
        guanzhuLay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (morePopup != null)
                            morePopup.dissmiss();
                        if (!TextUtils.isEmpty(uid) && userInfo != null) {
                            // Sends "2" when already followed and "1" otherwise, so the item
                            // toggles the follow.
                            if (userInfo.getIs_fans() == 1)
                                presenter.attentionUser(uid, "2");
                            else
                                presenter.attentionUser(uid, "1");
                        }
                    }
                }
        );
        if (userInfo != null) {
            // Labels come from the cached flags; with no profile yet, the layout's own texts stay.
            guanzhu.setText(userInfo.getIs_fans() == 1 ? "已关注" : "加关注");
            lahei.setText(userInfo.getIs_block() == 1 ? "已拉黑" : "拉黑");
        }
        // A new popup is built on each tap, replacing the reference the item handlers dismiss, and
        // shown 10 px below the more icon.
        morePopup = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(mMoreImg, 0, 10);
    }

    @OnClick({R.id.more, R.id.return_img})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                showMorePopup();
                break;
            case R.id.return_img:
                activity.finish();
                break;
        }
    }

    @Override
    public void showUserInfo(OtherUserInfo info) {
        userInfo = info;
        // A null profile clears the cache but leaves the views as they were.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getAvatar()))
                GlideUtils.loadBordered(context, info.getAvatar(), mHead, R.drawable.head_defaut, 2, R.color.white);
            if (!TextUtils.isEmpty(info.getUser_bg()))
                GlideUtils.loadCachedContext(context, info.getUser_bg(), mBackImg, R.mipmap.icon_back_mine);
            // Sex value 2 picks the blue icon; any other value, including unset, picks the other
            // one.
            mSex.setImageResource(info.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);
            mName.setText(TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
            mIdTxt.setText(TextUtils.isEmpty(info.getId()) ? "" : "ID:" + info.getId());
            if (info.getM_level() != null)
                mZbLevel.setImageResource(LevelIconMap.getMedalIcon(info.getM_level().getL()));
            if (info.getLevel() != null)
                mGzLevel.setImageResource(LevelIconMap.getVipIcon(info.getLevel().getL()));
        }
    }

    @Override
    public void showMessage(String msg) {
        // Status 1 means now followed ("1"), 2 means unfollowed, 0 means no profile was loaded; it
        // is posted on the event bus under the video follow key for other screens.
        int status;
        if (userInfo != null) {
            if (msg.equals("1")) {
                userInfo.setIs_fans(1);
                status = 1;
            } else {
                userInfo.setIs_fans(0);
                status = 2;
            }
        } else {
            status = 0;
        }
        BusBean bean = new BusBean();
        bean.setFlag(EventKeys.videoGuanzhuEvent);
        bean.setIsGuanZhu(status);
        EventKeys.getBus().post(bean);
    }

    @Override
    public void showTip(String msg) {
        // Only the cached block flag changes; no event is posted, and the call is ignored before a
        // profile has loaded.
        if (userInfo != null) {
            if (msg.equals("1")) {
                userInfo.setIs_block(1);
            } else {
                userInfo.setIs_block(0);
            }
        }
    }

    @Override
    public void showVideo(VideoBean videoBean, int page) {
        // A null response changes nothing, so page does not advance.
        if (videoBean != null) {
            ArrayList<VideoBean.Item> list = videoBean.getData();
            // Page 1 resets the list; any other page adds one to page whatever number was asked
            // for, e.g. 1 then 2 leaves page at 2.
            if (page == 1) {
                this.page = 1;
                items.clear();
            } else
                this.page++;
            // An empty page still advances page, so the next pull-up asks for the one after.
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            // The empty view depends on the whole collected list, not on the latest page.
            if (items.size() <= 0) {
                mNoDataRel.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            } else {
                mNoDataRel.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
            }
            // The adapter is created on the first result and is refreshed with the same list after
            // that.
            if (adapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                adapter = new ZhuYeAdapter(context, items);
                mRecycler.setLayoutManager(manager);
                mRecycler.setAdapter(adapter);
            } else {
                adapter.updateData(items);
            }
        }
    }

}
