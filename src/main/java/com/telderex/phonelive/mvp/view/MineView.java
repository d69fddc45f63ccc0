/*
 * Shows the signed-in user's profile page with counts, level icons and a grid of entries into the
 * personal screens. Cached user data from UserSession is shown at once, then an automatic
 * pull-to-refresh asks the presenter to reload it. The presenter answers through showUserInfo,
 * which also writes the user back to the session. Clicks read the session user at click time.
 * setPresenter and setParentFragment must be called before initViews, because refresh and image
 * loading use them.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.EditInfoActivity;
import com.telderex.phonelive.activity.MineFansActivity;
import com.telderex.phonelive.activity.MyCoinActivity;
import com.telderex.phonelive.activity.MyDetailActivity;
import com.telderex.phonelive.activity.MyLiveListActivity;
import com.telderex.phonelive.activity.MyMessageActivity;
import com.telderex.phonelive.activity.MyVideoActivity;
import com.telderex.phonelive.activity.SettingActivity;
import com.telderex.phonelive.activity.ShouCangGzActivity;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.fragment.MineFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.UserInfoContract2;
import com.telderex.phonelive.mvp.presenter.UserInfoPresenter2;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

/**
 * 我的：个人资料、钻石/直播/视频/粉丝数，以及进入各个个人页面的入口。下拉刷新重新获取用户信息
 */
public class MineView extends BaseUiView implements UserInfoContract2.View2 {
    @BindView(R.id.top_lin)
    LinearLayout mTopLin;
    @BindView(R.id.head_img)
    ImageView mHead;
    @BindView(R.id.icon_top_1)
    ImageView mIconTop1;
    @BindView(R.id.text_top_1)
    TextView mTextTop1;
    @BindView(R.id.icon_top_2)
    ImageView mIconTop2;
    @BindView(R.id.text_top_2)
    TextView mTextTop2;
    @BindView(R.id.icon_top_3)
    ImageView mIconTop3;
    @BindView(R.id.text_top_3)
    TextView mTextTop3;
    @BindView(R.id.icon_top_4)
    ImageView mIconTop4;
    @BindView(R.id.text_top_4)
    TextView mTextTop4;
    @BindView(R.id.icon_1)
    ImageView mIcon1;
    @BindView(R.id.txt_1)
    TextView mTxt1;
    @BindView(R.id.icon_2)
    ImageView mIcon2;
    @BindView(R.id.txt_2)
    TextView mTxt2;
    @BindView(R.id.icon_3)
    ImageView mIcon3;
    @BindView(R.id.txt_3)
    TextView mTxt3;
    @BindView(R.id.icon_4)
    ImageView mIcon4;
    @BindView(R.id.txt_4)
    TextView mTxt4;
    @BindView(R.id.icon_5)
    ImageView mIcon5;
    @BindView(R.id.txt_5)
    TextView mTxt5;
    @BindView(R.id.icon_6)
    ImageView mIcon6;
    @BindView(R.id.txt_6)
    TextView mTxt6;
    @BindView(R.id.icon_7)
    ImageView mIcon7;
    @BindView(R.id.txt_7)
    TextView mTxt7;
    @BindView(R.id.icon_8)
    ImageView mIcon8;
    @BindView(R.id.txt_8)
    TextView mTxt8;
    @BindView(R.id.zs_num)
    TextView mZsNum;
    @BindView(R.id.zb_num)
    TextView mZbNum;
    @BindView(R.id.sp_num)
    TextView mSpNum;
    @BindView(R.id.fs_num)
    TextView mFsNum;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.uid_txt)
    TextView mUid;
    @BindView(R.id.zb_level)
    ImageView mZbLevel;
    @BindView(R.id.gz_level)
    ImageView mGzLevel;
    @BindView(R.id.dot_red)
    ImageView mDotRed;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.parallax)
    ImageView mParallax;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.coin_name)
    TextView mCoinName;
    @BindView(R.id.erweima_img)
    ImageView mEwmCode;

    private UserInfoPresenter2 presenter;
    private MineFragment parentFragment;
    /**
     * True from the start of a refresh until the header has gone back to the top with no drag, not
     * merely until data arrives.
     */
    private boolean refreshing;

    public MineView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (UserInfoPresenter2) presenter;
    }

    public void setParentFragment(MineFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public void initViews() {
        // Binding must come first; every field below is null until ButterKnife.bind has run on
        // rootView.
        ButterKnife.bind(this, rootView);
        // 页面在透明状态栏下面，顶部内容下移状态栏高度
        mTopLin.setPadding(mTopLin.getPaddingLeft(), mTopLin.getPaddingTop() + CommonUtils.getStatusBarHeight(activity),
                mTopLin.getPaddingRight(), mTopLin.getPaddingBottom());

        mTextTop1.setText("关注收藏");
        mTextTop2.setText("我的喜欢");
        mTextTop3.setText("商城");
        mTextTop4.setText("消息");
        mTxt1.setText("我的明细");
        mTxt2.setText("我的直播");
        mTxt3.setText("我的视频");
        mTxt4.setText("我的粉丝");
        mTxt5.setText("关注收藏");
        mTxt6.setText("我的消息");
        mTxt7.setText("编辑资料");
        mTxt8.setText("设置");

        // Only pull-down refresh is used; there is no paging on this page.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                // The layout is passed so the presenter can finish the refresh itself.
                presenter.loadUserInfo(mRefresh);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // 下拉时背景图跟随下移一半距离；收回到顶表示刷新结束
                mParallax.setTranslationY(offset / 2f);
                // A zero offset while the finger is down does not count, so dragging back to the
                // top by hand keeps refreshing set.
                if (offset == 0 && !isDragging) {
                    refreshing = false;
                }
            }
        });

        // The cached session user is shown before the network answer; showUserInfo also writes it
        // back to the session unchanged.
        showUserInfo(UserSession.getInstance().getUser());
        showDotRed();
        // autoRefresh starts the header animation, and onRefresh above then calls the presenter,
        // so loading goes through the same path as a manual pull.
        refresh();
    }

    public void refresh() {
        mRefresh.autoRefresh();
    }

    /**
     * Lets the parent decide whether a refresh is still visible on screen.
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 有未读消息时显示消息入口的红点
     */
    public void showDotRed() {
        UnReadBean.Item item = UserSession.getInstance().getUnReadItem();
        // The four unread counts are summed, so any one of them above zero shows the dot; a null
        // item hides it.
        if (item != null && item.getCollect() + item.getFollow() + item.getServer() + item.getOfficial() > 0) {
            mDotRed.setVisibility(View.VISIBLE);
        } else {
            mDotRed.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(UserBean bean) {
        // The coin label is set even when bean is null, which is why it comes before the null
        // return.
        mCoinName.setText(CommonUtils.getCoinName());
        if (bean == null) {
            return;
        }
        // Later clicks and the initial display read this stored user, so a refreshed bean replaces
        // the cached one for the whole app session.
        UserSession.getInstance().setUser(bean);
        if (TextUtils.isEmpty(bean.getAvatar())) {
            mHead.setImageResource(R.drawable.head_defaut);
        } else {
            // Image loads are tied to the parent fragment, so parentFragment must be set before
            // any user with an avatar or background reaches this method.
            GlideUtils.loadBorderedFragment(parentFragment, bean.getAvatar(), mHead, R.drawable.head_defaut);
        }
        // With no background URL, whatever the parallax view already shows is left as it is.
        if (!TextUtils.isEmpty(bean.getUser_bg())) {
            GlideUtils.loadFitFragment(parentFragment, bean.getUser_bg(), mParallax, R.mipmap.icon_back_mine);
        }
        mName.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        // For example id 1024 shows "ID:1024"; an empty id shows nothing rather than a bare
        // prefix.
        mUid.setText(TextUtils.isEmpty(bean.getId()) ? "" : "ID:" + bean.getId());
        // 性别2为男，其余显示女
        mSex.setImageResource(bean.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);
        // A missing level object leaves the previous icon in place instead of clearing it.
        if (bean.getM_level() != null) {
            mZbLevel.setImageResource(LevelIconMap.getMedalIcon(bean.getM_level().getL()));
        }
        if (bean.getLevel() != null) {
            mGzLevel.setImageResource(LevelIconMap.getVipIcon(bean.getLevel().getL()));
        }
        // All four counts go through the same formatter, so their display rules stay alike.
        mZsNum.setText(CommonUtils.formatCount(bean.getCoin()));
        mZbNum.setText(CommonUtils.formatCount(bean.getLive_num()));
        mSpNum.setText(CommonUtils.formatCount(bean.getVideo_num()));
        mFsNum.setText(CommonUtils.formatCount(bean.getFans_num()));
    }

    @OnClick({R.id.zb_level, R.id.gz_level, R.id.erweima_img, R.id.part_1_1, R.id.part_1_2, R.id.part_1_3,
            R.id.part_1_4, R.id.part_1_5, R.id.part_1_6, R.id.part_1_7, R.id.part_1_8, R.id.edit, R.id.setting_img,
            R.id.zuanshi, R.id.fans_layout, R.id.message_layout, R.id.zhibo_lin, R.id.shipin_lin, R.id.gzsc_lin,
            R.id.like_lin, R.id.shop_lin, R.id.sign_img})
    public void viewClick(View v) {
        // The session user is read at click time, so level toasts reflect the latest showUserInfo,
        // and a null user makes them do nothing.
        UserBean user = UserSession.getInstance().getUser();
        switch (v.getId()) {
            case R.id.zb_level:
                if (user != null && user.getM_level() != null) {
                    showToast("主播等级 Lv." + user.getM_level().getL());
                }
                break;
            case R.id.gz_level:
                if (user != null && user.getLevel() != null) {
                    showToast("用户等级 Lv." + user.getLevel().getL());
                }
                break;
            case R.id.part_1_1:
                open(MyDetailActivity.class);
                break;
            case R.id.zuanshi:
                open(MyCoinActivity.class);
                break;
            // Header counters and grid entries that lead to the same screen share one case.
            case R.id.zhibo_lin:
            case R.id.part_1_2:
                open(MyLiveListActivity.class);
                break;
            case R.id.shipin_lin:
            case R.id.part_1_3:
                open(MyVideoActivity.class);
                break;
            case R.id.fans_layout:
            case R.id.part_1_4:
                open(MineFansActivity.class);
                break;
            case R.id.gzsc_lin:
            case R.id.like_lin:
            case R.id.part_1_5:
                open(ShouCangGzActivity.class);
                break;
            case R.id.message_layout:
            case R.id.part_1_6:
                open(MyMessageActivity.class);
                break;
            case R.id.edit:
            case R.id.part_1_7:
                open(EditInfoActivity.class);
                break;
            case R.id.setting_img:
            case R.id.part_1_8:
                open(SettingActivity.class);
                break;
            // These ids are bound but lead nowhere yet; they only show a toast.
            case R.id.erweima_img:
            case R.id.shop_lin:
            case R.id.sign_img:
                showToast("暂未开放");
                break;
        }
    }

    /**
     * Each screen is opened with a plain Intent, carrying no extras.
     */
    private void open(Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
