/*
 * Runs the viewer side of a live room. initViews reads the room data and the playback data from
 * the launching intent and calls startPlayback. If the stream starts, it loads the activity list
 * and calls loginImAndEnter, which may fetch IM login data through the presenter (the result
 * arrives in showImLogin). It then reaches enterGroup, which joins the room's IM group and
 * announces the viewer. Presenter results arrive through the show* callbacks and update the
 * dialogs and header. IM, player and share callbacks check the inherited destroyed flag, and most
 * post their UI work through MainHandler. Every way out either asks the presenter for the block
 * state or stops the player and finishes the activity.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.telderex.phonelive.R;
import com.telderex.phonelive.handler.CountdownHandler;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.ActionBBean;
import com.telderex.phonelive.bean.ActionBBean2;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.GiftSendBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.bean.TimeBBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.dialog.ActionBDialog;
import com.telderex.phonelive.dialog.AnchorSettingDialog;
import com.telderex.phonelive.dialog.GiftDialog;
import com.telderex.phonelive.dialog.ShareDialog;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.LiveGiftContract;
import com.telderex.phonelive.mvp.presenter.LiveRoomPresenter;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.utils.ResultListener;
import com.telderex.phonelive.utils.ShareHelper;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.im.ImManager;
import com.telderex.phonelive.utils.image.GlideUtils;

/**
 * 观众端View
 */

public class AudienceView extends LiveView implements ITXLivePlayListener, LiveGiftContract.LiveGiftView, ResultListener {

    /**
     * Taken from the intent extra "data". Its user id becomes roomId, and the exit paths check it
     * to choose between asking for the block state and finishing at once.
     */
    private VideoBean.LiveBean liveBean;//直播间信息

    /**
     * Full length of the current activity-B countdown as last sent by the server. A tap on the
     * activity-B frame also passes it to loadActionDetail.
     */
    public int actionBTime;//活动B的倒计时时长
    /**
     * Stays -1 until showAction or showAction2 sets it, either to the full length or to a
     * remaining value restored from prefs.
     */
    public int countdownSeconds = -1;//计时秒数
    public int extraCount = 0;
    /**
     * Created lazily the first time a countdown starts, and cleared in release so a later
     * showAction builds a new one.
     */
    private CountdownHandler actionBHandler;//倒计时管理
    private ActionBDialog actionBDialog;

    private Dialog userCardDialog;//用户信息卡片弹窗
    private GiftDialog giftDialog;//礼物弹窗
    private ShareDialog shareDialog;//分享弹窗

    /**
     * Taken from the intent extra "data1". It holds the RTMP address, the initial audience data,
     * the PK info and the anchor's is_fans value, which the add_img click reads to choose follow
     * or unfollow.
     */
    private LookLiveBean lookLiveBean;
    private AnchorSettingDialog anchorSettingDialog;//管理员弹窗

    private LiveRoomPresenter presenter;//逻辑代理类

    /**
     * Becomes true only after a light message is sent. Once it is true, taps on the wrap view only
     * play the heart animation.
     */
    private boolean lit = false;//是否点亮过

    /**
     * Holds the result of playerManager.startPlay. The action list and the IM login run only when
     * it is true.
     */
    private boolean playStarted;//是否播放成功

    private Gson gson;

    public AudienceView(Context context) {
        super(context);
    }

    /**
     * The presenter must be a LiveRoomPresenter, or this cast throws a ClassCastException.
     */
    @Override
    public void bindMvpView(BasePresenter presenter) {
        super.bindMvpView(presenter);
        this.presenter = (LiveRoomPresenter) presenter;
    }

    @Override
    public void initViews() {

        // Created before startPlayback, because the callbacks that follow use gson to parse the
        // saved countdown and to serialise IM messages.
        gson = new Gson();

        // Marks this screen as the viewer side before the base initViews runs.
        isAnchor = false;

        // roomId is set from the anchor's user id before anything else runs. Group ids, gifts,
        // sharing and follow requests are all built from it. If liveBean is null, roomId is not
        // set here.
        liveBean = activity.getIntent().getParcelableExtra("data");
        lookLiveBean = activity.getIntent().getParcelableExtra("data1");

        if (liveBean != null) {
            roomId = liveBean.getUser_id();
        }

        super.initViews();

        // Runs before the header is filled. If playback fails, the error dialog is shown, but the
        // header below is still filled.
        startPlayback();//开始播放

        if (liveBean != null){
            // A null or empty avatar is passed as "", so the drawable given here is the image left
            // in place.
            GlideUtils.loadTransformedActivity(activity, TextUtils.isEmpty(liveBean.getUser_avatar()) ? "" : liveBean.getUser_avatar(), mBackImg, R.drawable.icon_banner_default,14,2);
            mAnchorName.setText(TextUtils.isEmpty(liveBean.getUser_name()) ? "" : liveBean.getUser_name());
            // The ID label is hidden only when the anchor has no user id. Otherwise it shows the
            // prefix "ID：" followed by the id.
            if (TextUtils.isEmpty(liveBean.getUser_id())) {
                mAnchorId.setVisibility(View.GONE);
            } else {
                mAnchorId.setText("ID：" + liveBean.getUser_id());
            }
            GlideUtils.loadBordered(context, TextUtils.isEmpty(liveBean.getUser_avatar()) ? "" : liveBean.getUser_avatar(), mAnchorHead, R.drawable.head_defaut,2,R.color.color_white);
        }
    }
    //登录IM并且进入到群组
    private void loginImAndEnter() {
        // There are three paths. If IM is not initialised, it is initialised first and the flow
        // continues once it reports as initialised. If it is logged in, it joins at once. If it
        // has no login data, the data is fetched first and showImLogin continues.
        if (!ImManager.getInstance().isImInited()) {//如果Im没有初始化
            // initIm runs here only when IM is not yet initialised.
            ImManager.getInstance().initIm();//初始化IM
        }
        // isImInited is checked again after initIm. If it is still false at this point, the method
        // returns and does not join the group.
        if (ImManager.getInstance().isImInited()) {
            if (ImManager.getInstance().getLoginBean() != null) {
                if (!ImManager.getInstance().isLoggedIn()) {//如果没有登录IM
                    // Only the callbacks check destroyed, so a login that finishes after the
                    // screen is gone neither joins the group nor shows a toast.
                    ImManager.getInstance().login(new ImManager.ImLoginCallback() {
                        @Override
                        public void onSuccess() {
                            if (!destroyed) {
                                enterGroup();//加入群组
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String desc) {
                            if (!destroyed) {
                                showToast("Im登录失败");
                            }
                        }
                    });
                } else {//如果已经登录了IM
                    enterGroup();//加入群组
                }
            } else {
                //请求服务器，取得登录IM的信息
                presenter.loadImLogin();
            }
        }
    }
    //加入直播群聊
    private void enterGroup() {
        // The group id is the configured IM group prefix followed by the anchor's user id: a
        // prefix "g" and a user id "100" give "g100". If the config, its IM section, liveBean or
        // the user id is missing, nothing happens.
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null && config.getIm() != null && liveBean != null && !TextUtils.isEmpty(liveBean.getUser_id())) {
            ImManager.getInstance().joinGroup(config.getIm().getGroup() + liveBean.getUser_id(), new TIMCallBack() {
                        @Override
                        public void onError(final int code, final String desc) {
                            if (!destroyed) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.log(code + ":" + desc);
                                        // A failed join shows the error dialog. Confirming that
                                        // dialog leads out of the room in the same way as
                                        // exitRoom.
                                        showErrorDialog(code + ":" + desc);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (!destroyed) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The enter message is sent only after a successful join,
                                        // so it goes to a group the viewer belongs to.
                                        sendEnterMessage();//发送进入房间消息
                                        // onMessage is called with null, one time, right after the
                                        // join.
                                        onMessage(null);//触发一次消息
                                        LogUtils.log("加入群聊成功");
                                    }
                                });
                            }
                        }
                    }
            );
        }
    }

    private void startPlayback() {

        if (lookLiveBean != null) {

            // A LiveInfoBean is built from the intent's audience count, list and anchor info, so
            // the header and audience list use the same updateLiveInfo path as later refreshes.
            LiveInfoBean liveInfoBean = new LiveInfoBean();
            LiveInfoBean.Info info = new LiveInfoBean.Info();
            info.setAll_num(lookLiveBean.getAll_num());
            info.setList(lookLiveBean.getList());
            info.setM_info(lookLiveBean.getM_info());
            liveInfoBean.setInfo(info);

            updateLiveInfo(liveInfoBean,false);

            LookLiveBean.UrlBean bean = lookLiveBean.getUrl();
            if (bean != null && !TextUtils.isEmpty(bean.getRtmp())) {
                //开始播放
                playStarted = playerManager.startPlay(context, lookLiveBean.getIs_admin(), mVideoViewFull, bean.getRtmp(), this);
                if (!playStarted) {
                    showErrorDialog("播放失败，请稍后重试");
                } else {
                    // The activity list and the IM login start only when playback has started. On
                    // failure the viewer gets just the error dialog.
                    presenter.loadActionList();
                    loginImAndEnter();//登录im并且加入直播群聊
                }
            } else {
                // A null URL bean and an empty RTMP address both end here.
                showErrorDialog("出现错误(获取播流地址失败)");
            }
        } else {
            showErrorDialog("出现错误(获取播流播流失败)");
        }
    }

    //显示错误，并关闭Activity
    private void showErrorDialog(String message) {
        // No dialog appears after the screen is destroyed. The dialog has only one button, because
        // the cancel text is empty.
        if (!destroyed) {
            DialogUtils.createConfirmDialog(context, "提示", message, "确定", "",
                    false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The confirm branch mirrors exitRoom. With an anchor user id, the
                            // presenter is asked for the block state. Otherwise the player stops
                            // and the activity finishes.
                            if (liveBean != null){
                                if (!TextUtils.isEmpty(liveBean.getUser_id())) {
                                    presenter.loadBlockState(liveBean.getUser_id());
                                } else {
                                    playerManager.stopPlay();
                                    activity.finish();
                                }
                            }else {
                                playerManager.stopPlay();
                                activity.finish();
                            }

                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void showRefresh() {
        // The player is stopped before the activity finishes, so playback does not continue while
        // the activity closes.
        playerManager.stopPlay();
        activity.finish();
    }

    @Override
    public void showImLogin(ImLoginBean bean) {
        // The login data is stored first. Any later loginImAndEnter call then logs in directly and
        // skips the server request.
        ImManager.getInstance().setLoginBean(bean);
        ImManager.getInstance().login(new ImManager.ImLoginCallback() {
            @Override
            public void onSuccess() {
                if (!destroyed) {
                    enterGroup();//加入群聊
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                if (!destroyed) {
                    showToast("Im登录失败");
                }
            }
        });
    }

    //显示用户信息
    @Override
    public void showLiveInfo(final LiveOtherInfo userInfo) {
        // A null userInfo counts as not admin. A non-zero is_admin counts as admin.
        final boolean isAdmin = userInfo != null&&userInfo.getIs_admin()!= 0;//是否是管理员
        userCardDialog = DialogUtils.createUserCardDialog(context, userInfo, roomId, isAdmin,
                new DialogUtils.UserCardListener() {

                    @Override
                    public void onHomePage(Dialog dialog) {
                        if (userInfo != null) {
                            // Opens the home page with the tapped user's id, or "" when that id is
                            // null, and closes the card only after the activity has been started.
                            context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", TextUtils.isEmpty(userInfo.getId())?"": userInfo.getId()));
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onSettings(Dialog dialog, LiveOtherInfo userInfo) {
                        // Inside this method, the parameter userInfo and the local isAdmin hide
                        // the outer variables of the same name. The room-admin flag comes from
                        // is_room_admin, not from is_admin.
                        try {
                        String userId = "";
                        boolean isAdmin = true;
                        boolean isAllowmsg = false;
                        if (userInfo != null) {
                            if (userInfo.getId() != null) {
                                userId = userInfo.getId();
                            }

                            isAllowmsg = userInfo.getIs_allow_msg() != 0;

                            if (userInfo.getIs_room_admin() != 0) {
                                isAdmin = true;
                            } else {
                                isAdmin = false;
                            }

                        } else {
                            isAdmin = false;
                            isAllowmsg = false;
                        }

                            // One settings dialog is reused, and its arguments are replaced on
                            // each open. The listener is this view, so kick, report and admin
                            // changes come back through onMessage, onMessageWithExtra and
                            // onNotice.
                            if (anchorSettingDialog == null) {
                                anchorSettingDialog = new AnchorSettingDialog();
                            }
                            Bundle b = new Bundle();
                            b.putString("room_id", roomId);
                            b.putString("user_id", userId);
                            b.putBoolean("isAnchor", false);
                            b.putBoolean("isAdmin", isAdmin);
                            b.putBoolean("is_allow_msg", isAllowmsg);
                            anchorSettingDialog.setListener(AudienceView.this);
                            anchorSettingDialog.setArguments(b);
                            // The isAdded check stops the same fragment instance from being shown
                            // twice.
                            if (!anchorSettingDialog.isAdded()) {
                                anchorSettingDialog.show(fragmentManager, "GuanLiYuanFragment");
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFollow(Dialog dialog, TextView followBtn) {

                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
                            // showMessage writes "1" into the button's content description while
                            // the user is followed. Example: "1" sends "2", which unfollows, and
                            // any other value sends "1", which follows. The true flag makes
                            // showMessage update this card later.
                            if (followBtn.getContentDescription().toString().equals("1")) {
                                presenter.updateFollow(userInfo.getId(), "2", true);
                            } else {
                                presenter.updateFollow(userInfo.getId(), "1", true);
                            }

                        }
                    }
                });
        userCardDialog.show();
    }

    @Override
    public void showMessage(String userId, String isFollow, boolean isFollowMsg) {

        // The card's buttons change only for requests that came from the card (isFollowMsg).
        // Example: isFollow "1" hides the plus icon, shows 取消关注 and stores "1" for the next tap.
        if (userCardDialog != null && isFollowMsg) {
            ImageView addImg = userCardDialog.findViewById(R.id.jia);
            TextView addText = userCardDialog.findViewById(R.id.gz_btn);
            if (isFollow.equals("1")) {
                addImg.setVisibility(View.GONE);
                addText.setText("取消关注");
                addText.setContentDescription("1");
            } else {
                addImg.setVisibility(View.VISIBLE);
                addText.setText("关注");
                addText.setContentDescription("0");
            }
        }
        //更新房间直播信息

        if (roomId != null && userId.equals(roomId)) {
            updateAddIcon(isFollow);
            if (lookLiveBean != null && lookLiveBean.getM_info() != null) {
                if (isFollow.equals("1")) {
                    lookLiveBean.getM_info().setIs_fans(1);
                } else {
                    lookLiveBean.getM_info().setIs_fans(0);
                }
            }
        }
    }

    //发送礼物
    public void sendGift(String giftId) {
        // The request is skipped when roomId is null. On success the presenter calls showGiftSent,
        // which refreshes the coin balance in the open gift dialog.
        if (roomId != null) {
            presenter.sendGift(roomId, giftId);
        }
    }

    @Override
    public void showGiftSent(GiftSendBean bean) {
        if (giftDialog != null && bean != null) {
            giftDialog.updateCoin(bean.getCoin());
        }
    }

    @Override
    public void showAction(ActionBBean data) {
        // A missing activity B or a time of 0 or less hides the activity-B frame and starts no
        // countdown.
        if (data != null && data.getAction_b() != null && data.getAction_b().getTime() > 0) {
            actionBTime = data.getAction_b().getTime();

            // The saved value is JSON of a TimeBBean: when it was saved, the full length it
            // belonged to (flagTime), and the seconds left (downTime).
            String actionBTimeSave = AppPrefs.getInstance().getActionBTime();

            try {
                TimeBBean mTimeBBean = gson.fromJson(actionBTimeSave, TimeBBean.class);

                if (mTimeBBean != null) {
                    // The saved remainder is resumed only if it was saved today, its flagTime
                    // equals the new length, and it does not exceed that length. Example: length
                    // 300, saved today with flag 300 and down 120, resumes at 120. A flag of 600
                    // restarts at 300.
                    if (CommonUtils.isToday(mTimeBBean.getTime())) {
                        if (mTimeBBean != null && mTimeBBean.getFlagTime() == actionBTime) {

                            if (mTimeBBean.getDownTime() <= actionBTime) {
                                countdownSeconds = mTimeBBean.getDownTime();
                            } else {
                                countdownSeconds = actionBTime;
                            }
                        } else {
                            countdownSeconds = actionBTime;
                        }
                    } else {
                        countdownSeconds = actionBTime;
                    }
                } else {
                    countdownSeconds = actionBTime;
                }

            } catch (Exception e) {
                e.printStackTrace();
                countdownSeconds = actionBTime;
            }

            if (actionBHandler == null) {
                actionBHandler = new CountdownHandler(this);
            }
            // Sending msgPkEnd to the handler starts the countdown ticks. The same handler
            // instance is reused across countdowns.
            actionBHandler.sendEmptyMessage(msgPkEnd);
        } else {
            mFramActionB.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAction2(ActionBBean2 data) {
        // Any running animation is ended before the reward dialog opens.
        if (animator != null) {
            animator.end();
        }

        if (data != null) {
            try {
                if (actionBDialog == null) {
                    actionBDialog = new ActionBDialog();
                }
                Bundle b = new Bundle();
                // The reward dialog receives the coin amount through its arguments and is shown
                // only if it is not already added.
                b.putInt("coin", data.getCoin());
                actionBDialog.setArguments(b);

                if (!actionBDialog.isAdded()) {
                    actionBDialog.show(fragmentManager, "ActionBFragment");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (data.getNext() != null && data.getNext().getTime() > 0) {
                // The next round always starts at its full length, with no lookup of saved
                // progress.
                actionBTime = data.getNext().getTime();

                countdownSeconds = actionBTime;

                if (actionBHandler == null) {
                    actionBHandler = new CountdownHandler(this);
                }
                actionBHandler.sendEmptyMessage(msgPkEnd);
            } else {
                mFramActionB.setVisibility(View.GONE);
            }
        } else {
            mFramActionB.setVisibility(View.GONE);
        }
    }

    //播放器状态码回调
    @Override
    public void onPlayEvent(final int event, final Bundle bundle) {
        if (!destroyed) {
            // Player events are handled on the main thread through MainHandler, because every
            // branch changes views, dialogs or the activity.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {//隐藏加载动画
                        hideLoading();
                    } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {//网络断开
                        showErrorDialog("观看直播失败（网络连接错误）");
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                        // When the stream ends, the player stops, a toast appears, and the
                        // activity finishes without asking for the block state.
                        playerManager.stopPlay();//停止播放
                        showToast("直播已结束");
                        activity.finish();
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {//加载状态中
                        showLoadingView();
                    } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {//加载完成
                        hideLoading();
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {//结束
                        showErrorDialog("直播已结束");
                    } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                        if (bundle != null) {
                            // The TX SDK bundle carries the new width in EVT_PARAM1 and the height
                            // in EVT_PARAM2.
                            int width = bundle.getInt("EVT_PARAM1");
                            int height = bundle.getInt("EVT_PARAM2");
                            // A width of exactly 736 switches to the PK layout. Any other width
                            // calls exitPkLayout.
                            if (width == 736) {
                                // The cast needs the video view's parent to use FrameLayout
                                // parameters. The video is placed below the status bar plus 72dp,
                                // with a 255dp bottom margin.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoViewFull.getLayoutParams();
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 72.0F);
                                params.bottomMargin = CommonUtils.dp2px(context, 255.0F);
                                mVideoViewFull.setLayoutParams(params);

                                adjustWinImageLayout();
                                setupProgressBars();
                                adjustAnchorNameLayout();

                                // The PK opponent's name comes from the intent's PK info and is
                                // set only when it is non-empty, so any text already in the view
                                // stays otherwise.
                                if (lookLiveBean != null && lookLiveBean.getPk_info() != null) {
                                    String pkName = lookLiveBean.getPk_info().getNickname();
                                    if (!TextUtils.isEmpty(pkName)) {
                                        mAnchorNamePk.setText(pkName);
                                    }
                                }

                                setupTimeDownLayout();

                                mAudientLin.setVisibility(View.VISIBLE);
                                hideRankViews();
                            } else {
                                exitPkLayout();
                            }
                        }
                    }
                }
            });
        }
    }

    //播放器播放信息回调
    @Override
    public void onNetStatus(Bundle bundle) {

    }

    //显示加载中
    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    //隐藏加载中
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    public void pausePlayer(){
        // Pause and resume pass straight through to the player manager. Calling them in the
        // activity's pause and resume keeps playback in step with the screen.
        playerManager.pausePlay();
    }

    public void resumePlayer(){
        playerManager.resumePlay();
    }

    //刷新房间信息
    public void refreshLiveInfo(String userId) {
        // Sends both the tapped user's id and the current room's id, so the presenter can look up
        // that user within this room.
        presenter.loadLiveInfo(userId,roomId);
    }

    /**
     * "1" shows the followed icon and "2" the follow icon, and the cached is_fans the add_img click
     * reads follows them. An empty or any other value leaves both unchanged.
     */
    public void updateAddIcon(String is_fans) {
        if (!TextUtils.isEmpty(is_fans)) {
            if (is_fans.equals("1")) {
                mAddImg.setImageResource(R.drawable.icon_live_gz_yes);
            } else if (is_fans.equals("2")) {
                mAddImg.setImageResource(R.drawable.icon_live_gz);
            }
            if (lookLiveBean != null && lookLiveBean.getM_info() != null && (is_fans.equals("1") || is_fans.equals("2"))) {
                lookLiveBean.getM_info().setIs_fans(is_fans.equals("1") ? 1 : 0);
            }
        }
    }


    //显示礼物弹窗
    private void showGiftDialog() {
        // A single gift dialog instance is kept, so it can update the coin balance in
        // showGiftSent. Its arguments are replaced with the current action list before each show.
        if (giftDialog == null) {
            giftDialog = new GiftDialog();
        }
        Bundle b = new Bundle();
        b.putParcelableArrayList("actionList", actionAList);
        giftDialog.setArguments(b);
        if (!giftDialog.isAdded()) {
            giftDialog.show(fragmentManager, "GiftFragment");
        }
    }

    //确认是否离开该房间
    public void confirmExit() {
        // Unlike the error dialog, this one has a cancel button, and cancelling only dismisses it.
        DialogUtils.createConfirmDialog(context, "提示", "确定离开直播间？", "确定", "取消",
                true, new DialogUtils.ConfirmListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        exitRoom();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    //退出房间
    public void exitRoom() {
        // The IM group is left in the background; its result is only logged and is not waited for.
        // Then the presenter is asked for the block state instead of finishing here. Without
        // liveBean or a user id, the player stops and the activity finishes at once.
        if (liveBean != null){
            if (!TextUtils.isEmpty(liveBean.getUser_id())) {
                ConfigBean config = UserSession.getInstance().getConfig();
                if (config != null && config.getIm() != null) {
                    ImManager.getInstance().quitGroup(config.getIm().getGroup() + liveBean.getUser_id(), new TIMCallBack() {
                        @Override
                        public void onError(int errorCode, String desc) {
                            LogUtils.log("退出群组失败：" + errorCode + desc);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.log("退出群组成功");
                        }
                    });
                }
                presenter.loadBlockState(liveBean.getUser_id() + "");
            } else {
                playerManager.stopPlay();
                activity.finish();
            }
        }else {
            playerManager.stopPlay();
            activity.finish();
        }
    }

    //发送点亮消息
    private void sendLightMessage() {
        // Needs the IM config and a non-empty roomId. Otherwise no message is sent and lit stays
        // false.
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null && config.getIm() != null && !TextUtils.isEmpty(roomId)) {
            final String groupId = config.getIm().getGroup() + roomId;
            final MsgBean msg = CommonUtils.buildMsg(1, 2, "我点亮了");
            try {
                String data = gson.toJson(msg);
                // Errors are ignored and lit stays false, so a later tap can try again.
                ImManager.getInstance().sendGroupMessage(groupId, data, new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSent((TIMMessage) o);//消息发送成功
                    }

                    @Override
                    public void onError(int errorCode, String desc) {

                    }
                    public void handleSent(TIMMessage message) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // lit is set only on success, on the main thread. The same message
                                // then goes to onMessage so the viewer's own light shows locally.
                                lit = true;
                                onMessage(msg);//触发消息通知
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //发送进入房间消息
    private void sendEnterMessage() {
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null && config.getIm() != null && !TextUtils.isEmpty(roomId)) {
            final String groupId = config.getIm().getGroup() + roomId;
            // Built as an entry notice and sent as Gson JSON to the same group id used by
            // enterGroup.
            final MsgBean msg = CommonUtils.buildMsg(1, 3, "进入直播间");
            try {
                String data = gson.toJson(msg);
                ImManager.getInstance().sendGroupMessage(groupId, data, new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSent((TIMMessage) o);//消息发送成功
                    }

                    @Override
                    public void onError(int errorCode, String desc) {

                    }
                    public void handleSent(TIMMessage message) {
                        // Once sent, the message is added to the local list, so the viewer sees
                        // their own entry notice.
                        if (!destroyed) {
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    addMessage(msg);//添加消息
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //分享直播
    public void shareLive(String platform, String title, String content, String url, String img) {
        String shareUrl = "";
        if (liveBean != null) {
            // The room is added as a query parameter. Example: url "U" with roomId "100" gives
            // "U?live=100". Without liveBean, an empty URL is shared.
            shareUrl = url + "?live=" + roomId;
        }
        ShareHelper.getInstance().share(platform, title, content, img, shareUrl, shareCallback);
    }

    /**
     * All three outcomes dismiss the loading view and show a toast, and only while the screen
     * still exists.
     */
    private ShareHelper.ShareCallback shareCallback = new ShareHelper.ShareCallback() {
        @Override
        public void onSuccess(Platform platform) {
            if (!destroyed) {
                dismissLoading();
                CommonUtils.showToast("分享成功");
            }
        }

        @Override
        public void onError(Platform platform) {
            if (!destroyed) {
                dismissLoading();
                CommonUtils.showToast("分享失败");
            }
        }

        @Override
        public void onCancel(Platform platform) {
            if (!destroyed) {
                dismissLoading();
                CommonUtils.showToast("分享取消");
            }
        }

    };

    private void openShareDialog() {
        String stream = "";
        String avatar = "";
        String img = "";
        if (liveBean != null) {
            stream = liveBean.getTitle() == null ? "" : liveBean.getTitle();
            img = liveBean.getImg() == null ? "" : liveBean.getImg();
        }
        UserBean user = UserSession.getInstance().getUser();
        if (user != null) {
            // The content is prefixed with the viewer's nickname and a space. A null nickname
            // leaves just the share text.
            avatar = user.getNickname() == null ? "" : user.getNickname() + " ";
        }
        ConfigBean config = UserSession.getInstance().getConfig();
        String shareUrl = "";
        if (config != null && config.getWx() != null) {
            shareUrl = config.getWx().getShare_live() == null ? "" : config.getWx().getShare_live();
        }
        String content = avatar + CommonUtils.getStringById(R.string.share_content);
        // The share data is set only when the dialog is first created. Later opens reuse the same
        // title, image and URL.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setShareData(this, 2, roomId, stream, content, shareUrl, img);
        }
        if (!shareDialog.isAdded()) {
            shareDialog.show(fragmentManager, "ShareDialog");
        }
    }

    @OnClick({R.id.return_img_2, R.id.add_img, R.id.gift_img, R.id.wrap, R.id.share_img, R.id.fram_actionb})
    @Override
    public void viewClick(View v) {
        // The base class handles the click first. This switch adds the viewer-only buttons.
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.return_img_2://确认是否离开该房间
                confirmExit();
                break;
            case R.id.add_img://关注/取关
                // Follow or unfollow is chosen from the cached is_fans. The false flag keeps
                // showMessage from touching the user card.
                if (lookLiveBean != null && lookLiveBean.getM_info() != null && roomId != null) {
                    if (lookLiveBean.getM_info().getIs_fans() == 1) {
                        presenter.updateFollow(roomId, "2", false);//取关
                    } else {
                        presenter.updateFollow(roomId, "1", false);//关注
                    }
                }
                break;
            case R.id.fram_actionb:
                // Details are requested only while hidden is true and isFastClick returns true,
                // using the current full countdown length.
                if (hidden && CommonUtils.isFastClick()) {
                    presenter.loadActionDetail(actionBTime);
                }
                break;
            case R.id.wrap://点亮
                // The heart animation plays on every tap. The light message is sent only while lit
                // is false and isFastClick returns true.
                if (CommonUtils.isFastClick() && !lit) {
                    sendLightMessage();
                }
                giftAnimator.showHeart();

                break;
            case R.id.share_img://分享给好友
                openShareDialog();
                break;
            case R.id.gift_img:
                showGiftDialog();
                break;
        }
    }

    @Override
    public void release() {
        super.release();
        if (actionBHandler != null){
            // Pending countdown messages are removed so no tick runs after release. The handler is
            // cleared so a later countdown builds a new one.
            actionBHandler.removeCallbacksAndMessages(null);
            actionBHandler = null;
        }
    }

    //踢人
    @Override
    public void onMessage(String roomId, String userId) {
        // Both the room id and the user id must be non-empty before the presenter is called.
        // Otherwise only a toast is shown.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            presenter.kickUser(roomId, userId);
        } else {
            showToast("踢人失败，未找到该用户信息");
        }
    }

    //举报
    @Override
    public void onMessageWithExtra(String upData, String uid, String content) {
        // A report is submitted only when the data, the uid and the content are all non-empty.
        if (!TextUtils.isEmpty(upData) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(content)) {
            presenter.submitReport(upData, uid, content);
        } else {
            showToast("操作失败，未找到该用户信息");
        }
    }

    //添加管理员和取消管理员
    @Override
    public void onNotice(String uid, String is_admin) {
        // The is_admin value is passed to the presenter unchanged. Empty input shows a toast
        // instead.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(is_admin)) {
            presenter.modifyField(uid, is_admin);
        } else {
            showToast("操作失败，未找到该用户信息");
        }
    }
}
