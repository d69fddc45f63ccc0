/*
 * Runs the live-room screen that the anchor and the audience share. isAnchor picks which bottom
 * bar is shown and which PK and admin branches apply. initViews binds the views, registers this
 * object as an IM message listener and creates the LiveRoom player; onNewMessages then keeps the
 * text elements meant for this room's group, parses their JSON "type" and sends them on
 * MainHandler to the chat, gift, PK, admin, live-info and live-status handlers. A PK goes through
 * invite, accept, start, score updates and end, and handlePkAction and the timer messages share
 * countdownHandler, pkTimeLeft, penaltyStarted and pkEnded. release() must be called when the
 * screen closes, because it stops the push, removes the IM listener and clears both timers.
 */
package com.telderex.phonelive.mvp.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telderex.phonelive.R;
import com.telderex.phonelive.handler.CountdownHandler;
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.adapter.LiveMsgAdapter;
import com.telderex.phonelive.adapter.LiveTopAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.bean.PkBean;
import com.telderex.phonelive.bean.PkDownBean;
import com.telderex.phonelive.dialog.LiveInputDialog;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.Animal.GiftAnimManager;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.utils.MsgCallback;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.weight.LoadingView;
import com.telderex.phonelive.weight.MarqueeTextView;
import com.telderex.phonelive.weight.ProgressView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播间视图类 主播/观众 共用
 */
public class LiveView extends BaseUiView
        implements TIMMessageListener, LiveMsgAdapter.OnUserClickListener, LiveTopAdapter.OnTopUserClickListener, MsgCallback {

    /**
     * Holds this same instance. The PK, admin and click handlers downcast it to AnchorLiveView or
     * AudienceView, so those branches need the runtime object to be the matching subclass.
     */
    public LiveView currentView;
    /************** 底部区域 **************/
    @BindView(R.id.bottom_anchor)
    View mBottomAnchor;
    @BindView(R.id.bottom_audience)
    View mBottomAudience;
    /**************主播底部区域**************/
    @BindView(R.id.add_img)
    ImageView mAddImg;
    @BindView(R.id.pk_img)
    ImageView mPkImg;
    @BindView(R.id.gift_img)
    ImageView mGiftImg;
    /************** 视频区域 **************/
    @BindView(R.id.video_view_full)
    TXCloudVideoView mVideoViewFull;
    public final int smallSize = 49;
    /**
     * Distance in dp below the status bar where both video views start during PK. dp2px converts
     * it in enterPkLayout, and adjustAnchorNameLayout adds 6 to it for the opponent name row.
     */
    public final int fullTopMargin = 72;
    /**
     * Bottom inset in dp for the PK video area. The win image, the score columns and the countdown
     * row all use this value plus 12, that is 267 dp, so they share one bottom margin.
     */
    public final int fullBottomMargin = 255;
    /************** PK区域 **************/
    @BindView(R.id.img_vs)
    public ImageView mVsImg;
    @BindView(R.id.cf_txt)
    public TextView mCfTxt;
    @BindView(R.id.anchor_name_pk)
    TextView mAnchorNamePk;
    @BindView(R.id.anchor_name_lin)
    LinearLayout mAnchorNameLin;
    @BindView(R.id.lin_time_down)
    LinearLayout mLinTimeDown;
    @BindView(R.id.other_video_view)
    TXCloudVideoView mOtherVideoView;
    @BindView(R.id.other_peo_fram)
    FrameLayout mOtherFram;
    @BindView(R.id.img_win)
    public ImageView mWinImag;
    @BindView(R.id.other_audient_lin)
    FrameLayout mAudientLin;
    @BindView(R.id.right_lin)
    LinearLayout mRightLin;
    @BindView(R.id.left_lin)
    LinearLayout mLeftLin;
    @BindView(R.id.time_down_txt)
    public TextView mTimeDownTxt;
    @BindView(R.id.right_progress)
    public ProgressView mRightProgress;
    @BindView(R.id.left_progress)
    public ProgressView mLeftProgress;
    /**
     * Seconds left on the PK clock. startPk seeds it from pkDuration, and PK update messages
     * overwrite it with the time the server reports.
     */
    public  int pkTimeLeft;
    /**
     * Id of the current PK opponent, recorded when a start-PK message arrives.
     */
    public String pkUserId;
    @BindView(R.id.right_txt)
    TextView mRightTxt;
    @BindView(R.id.left_txt)
    TextView mLeftTxt;
    /**
     * Timer for the action-A items. It is created at most once, on the first live-info update that
     * carries a non-empty action list, and release() clears it.
     */
    public CountdownHandler actionAHandler;
    @BindView(R.id.mingci_lin)
    RelativeLayout mMingCiLin;
    @BindView(R.id.gongxiang_lin)
    RelativeLayout mGongXiangLin;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    /************** 顶部区域 **************/
    @BindView(R.id.head_anchor)
    ImageView mAnchorHead;
    @BindView(R.id.coin_txt)
    TextView mCoinTxt;
    @BindView(R.id.hot_txt)
    TextView mHotTxt;
    @BindView(R.id.no_in_txt)
    TextView mNoInTxt;
    @BindView(R.id.zb_info_fram)
    FrameLayout mZbInfoFram;
    @BindView(R.id.peo_fram)
    FrameLayout mPeoFram;
    @BindView(R.id.recycler_top)
    RecyclerView mRecycleTop;
    @BindView(R.id.anchor_name)
    TextView mAnchorName;
    @BindView(R.id.down_fram)
    FrameLayout mDownFram;
    @BindView(R.id.down_img)
    ImageView mDownImg;
    public ObjectAnimator animator;
    @BindView(R.id.gift_click_fram)
    public FrameLayout mActionFram;
    @BindView(R.id.action_txt)
    public MarqueeTextView mActionText;
    @BindView(R.id.action_img)
    public ImageView mActionHead;
    @BindView(R.id.action_c_fram)
    public FrameLayout mActionCFram;
    @BindView(R.id.action_c_img)
    public ImageView mActionCHead;
    @BindView(R.id.action_c_txt)
    public MarqueeTextView mActionCTxt;
    @BindView(R.id.action_a_img)
    public ImageView mActionAImg;
    @BindView(R.id.action_a_img_back)
    public ImageView mActionAImgBack;
    @BindView(R.id.action_a_click_fram)
    public FrameLayout mActionAClickFram;
    @BindView(R.id.frame_action_b)
    public FrameLayout mFramActionB;
    @BindView(R.id.img_action_b)
    public ImageView mImgActionB;
    @BindView(R.id.txt_action_b)
    public TextView mTxtActionB;
    @BindView(R.id.all_view)
    public RelativeLayout mAllView;
    /**
     * Latest action-A entries from a live-info IM message. Every such message replaces the list,
     * while the timer that was already started keeps running.
     */
    public ArrayList<LiveInfoBean.Action> actionAList;
    /**************弹窗视图区域**************/
    // 利用SVGA来做动画
    @BindView(R.id.svga_img)
    SVGAImageView mSvgaImg;
    @BindView(R.id.lin_recycle)
    RecyclerView mMsgRecycle;
    @BindView(R.id.vip_txt)
    TextView mEnterRoomTxt;
    @BindView(R.id.anchor_id)
    TextView mAnchorId;
    @BindView(R.id.anchor_level_img)
    ImageView mAnchorLevel;
    @BindView(R.id.anchor_fram)
    FrameLayout mAnchorFram;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.gift_setting)
    FrameLayout mGiftSetting;
    @BindView(R.id.gift_setting_img)
    public ImageView mGiftSettingImg;
    /**
     * Push and play controller, created in initViews for the current role. release() stops its
     * push, and playOpponentStream uses it to play the opponent's stream.
     */
    public com.telderex.phonelive.utils.live.LiveRoom playerManager;
    /**
     * Role flag that initViews reads, so it must be set before the view is initialized. It also
     * limits the PK invite and end dialogs to the anchor and the admin toasts to the audience.
     */
    public boolean isAnchor;
    protected FragmentManager fragmentManager;
    /**
     * Appended to the IM group prefix from config to form the group id. Incoming group messages
     * must match that id, and the chat input dialog receives it.
     */
    public String roomId;
    public GiftAnimManager giftAnimator;
    /**
     * One list shared with LiveMsgAdapter. Chat, gift, luck, admin and locally sent lines are
     * appended to it, and nothing in this class removes them.
     */
    private ArrayList<MsgBean> msgList = new ArrayList<>();
    private LiveMsgAdapter msgAdapter;
    private Gson gson = new Gson();
    private LiveTopAdapter topAdapter;
    /**
     * Top-viewer items reused across updates: each live-info update clears and refills the list,
     * then hands it to the same adapter again.
     */
    private ArrayList<LiveInfoBean.Item> itemList = new ArrayList<>();
    /**
     * Set by release(). The IM listener and the opponent-player callback check it first, so
     * neither touches the views after teardown.
     */
    public boolean destroyed = false;
    /**
     * While false, a live-status action 1 on the anchor side shows the push-failure dialog; while
     * true, that message shows nothing.
     */
    public boolean streamOk = false;
    public String pkUserName = "";
    /**
     * Set to true for the anchor when a start-PK message arrives, and set back to false only when
     * the PK end dialog is confirmed.
     */
    public boolean inPk;
    /**
     * Last PK payload parsed from IM. It is kept in this field and also passed to handlePkAction.
     */
    public PkBean pkBean;
    /**
     * PK countdown timer, non-null while a PK clock is running. startPk checks it so it never
     * starts a second timer, and the score-update branch checks it before correcting the clock.
     */
    public CountdownHandler countdownHandler;
    /**
     * Default PK length and penalty length in seconds. startPk overwrites both from the pk section
     * of the server config when that section is present.
     */
    public int pkDuration = 180;
    public int pkPenaltyTime = 120;
    /**
     * Message codes sent to CountdownHandler. startPk sends msgTick, the first negative PK end
     * time sends msgPenaltyEnd, and the first non-empty action-A list sends msgActionA.
     */
    public int msgTick = 1;
    public int msgPenaltyEnd = 2;
    public int msgActionA = 3;
    public int msgPkEnd = 4;
    /**
     * Makes sure msgPenaltyEnd is posted only once per PK, even though update messages keep
     * arriving. Each start-PK message resets it.
     */
    private boolean penaltyStarted = false;
    /**
     * Reset to false by each start-PK message. While it is true, a non-negative server time no
     * longer overwrites pkTimeLeft or shows the VS image again.
     */
    public boolean pkEnded = false;
    public boolean hidden = false;
    /**
     * Stores itself in currentView so the subclass methods can be reached through the downcasts
     * used below.
     */
    public LiveView(Context context) {
        super(context);
        currentView = this;
    }

    public void bindMvpView(BasePresenter basePresenter) {

    }

    /**
     * Binds the views, sets up the gift animator, picks the role's bottom bar, registers the IM
     * listener, creates the player and moves the top bars below the status bar.
     */
    @Override
    public void initViews() {
        setCancelable(false);
        // ButterKnife injection must run before any bound field is used, because the gift animator
        // setup right after it needs mGiftImg, mSvgaImg and mEnterRoomTxt.
        ButterKnife.bind(this, rootView);
        giftAnimator = new GiftAnimManager(this, context);
        giftAnimator.setViews(mGiftImg, mSvgaImg);
        giftAnimator.setVipText(mEnterRoomTxt);

        fragmentManager = activity.getSupportFragmentManager();
        if (isAnchor) {
            mBottomAnchor.setVisibility(View.VISIBLE);
            mBottomAudience.setVisibility(View.GONE);
        } else {
            mBottomAnchor.setVisibility(View.GONE);
            mBottomAudience.setVisibility(View.VISIBLE);
        }

        // 设置IM监听
        TIMManager.getInstance().addMessageListener(this);
        // Created after the bottom bars are set, using the same isAnchor value, which
        // LiveRoom.create receives.
        playerManager = com.telderex.phonelive.utils.live.LiveRoom.create(context, isAnchor);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mZbInfoFram.getLayoutParams();
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mRecycleTop.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mPeoFram.getLayoutParams();
        // The top info frame starts 10 dp below the status bar, and the top-viewer list and the
        // viewer-count frame start 13.5 dp below it, so none of them is drawn under the status
        // bar.
        lp.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 10);
        lp1.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 13.5f);
        lp2.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 13.5f);
        mZbInfoFram.setLayoutParams(lp);
        mRecycleTop.setLayoutParams(lp1);
        mPeoFram.setLayoutParams(lp2);

        // 横幅view样式设置
        ViewGroup.LayoutParams va = mEnterRoomTxt.getLayoutParams();
        // The entry banner is the screen width minus 50 dp wide and keeps a 328:34 ratio. On a
        // 1080 px screen at density 3 it is 1080 - 150 = 930 px wide and 930 * 34 / 328 = 96 px
        // high after integer division.
        va.width = CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 50);
        va.height = va.width * 34 / 328;
        mEnterRoomTxt.setLayoutParams(va);
    }

    /**
     * Tears down the screen. It stops the push and then sets destroyed, so any queued message or
     * play event returns early. It then removes the IM listener, releases the gift animator and
     * nulls it and both timers; removeCallbacksAndMessages(null) drops every pending message on
     * each timer.
     */
    public void release() {
        playerManager.stopPush();
        destroyed = true;
        // After this call no new IM batches reach onNewMessages. Runnables that are already posted
        // still run, but they find giftAnimator null.
        TIMManager.getInstance().removeMessageListener(this);
        // 关闭加载框
        dismissLoading();

        if (giftAnimator != null) {
            giftAnimator.release();
            giftAnimator = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        if (actionAHandler != null) {
            actionAHandler.removeCallbacksAndMessages(null);
            actionAHandler = null;
        }
    }

    /**
     * Applies a live-info payload to the header: the anchor level icon, weekly earnings, rank,
     * viewer count and the top-viewer strip. isIm is true for IM updates, and then the follow
     * button is left as it is. A null bean or null info changes nothing.
     */
    public void updateLiveInfo(LiveInfoBean bean, boolean isIm) {
        if (bean != null) {
            if (bean.getInfo() != null) {
                LiveInfoBean.Info info = bean.getInfo();
                LiveInfoBean.MInfo minfo = info.getM_info();
                if (minfo != null) {
                    mAnchorLevel.setImageResource(LevelIconMap.getAnchorIcon(minfo.getM_level()));
                    mCoinTxt.setText("周收益 " + CommonUtils.formatCount(minfo.getVotes_show()));
                    mHotTxt.setText("名次 " + CommonUtils.formatCount(minfo.getPopularity()));
                    // The follow button is set only for the audience, and only on a non-IM
                    // refresh. is_fans == 1 selects the followed icon, and any other value selects
                    // the follow icon.
                    if (!isAnchor&&!isIm){
                        mAddImg.setVisibility(View.VISIBLE);
                        if (minfo.getIs_fans()==1){
                            mAddImg.setImageResource(R.drawable.icon_live_gz_yes);
                        }else {
                            mAddImg.setImageResource(R.drawable.icon_live_gz);
                        }
                    }
                }
                // The viewer count is set even when m_info is missing.
                mNoInTxt.setText(CommonUtils.formatCount(info.getAll_num()));
                // Cleared first, so a payload with an empty or missing list empties the strip
                // instead of keeping the old viewers.
                itemList.clear();
                ArrayList<LiveInfoBean.Item> list = info.getList();
                if (list != null && list.size() > 0) {
                    itemList.addAll(list);
                }
                // The adapter and its horizontal layout manager are created on first use. Later
                // calls only hand over the refilled list.
                if (topAdapter == null) {
                    topAdapter = new LiveTopAdapter(context, itemList, this);
                    LinearLayoutManager llmTop =
                            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    mRecycleTop.setLayoutManager(llmTop);
                    mRecycleTop.setAdapter(topAdapter);
                } else {
                    topAdapter.setItems(itemList);
                }

            }
        }
    }

    /**
     * Opens the chat input dialog for this room's IM group. The group id stays empty when config,
     * its IM section or roomId is missing. This view is passed as the callback, so a message the
     * dialog reports back arrives in onMessage.
     */
    private void showRefresh() {
        String groupId = "";
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null && config.getIm() != null && !TextUtils.isEmpty(roomId)) {
            groupId = config.getIm().getGroup() + roomId;
        }
        LiveInputDialog refreshDialog = new LiveInputDialog(context, groupId, this);
        Window dialogWindow = refreshDialog.getWindow();
        dialogWindow.getAttributes();
        // Asks the dialog window to show the soft keyboard when the dialog appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        refreshDialog.show();
    }

    /**
     * IM callback for new messages, ignored completely after release. Group messages are kept only
     * when their peer equals the configured group prefix plus roomId; other conversation types
     * skip that check. Each text element is then parsed on MainHandler. Returning false leaves the
     * messages to any other registered listener.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> timMessageList) {
        if (destroyed) {
            return false;
        }
        // Null messages and messages without a conversation are skipped.
        for (TIMMessage timMessage : timMessageList) {
            if (timMessage != null && timMessage.getConversation() != null) {
                // 群聊
                if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                    if (TextUtils.isEmpty(timMessage.getConversation().getPeer())){
                        continue;
                    }
                    String peer = timMessage.getConversation().getPeer();
                    // The expected group id is rebuilt for every message. With no IM config it is
                    // empty, and since empty peers were skipped above, no group message can match
                    // it.
                    ConfigBean config = UserSession.getInstance().getConfig();
                    String diff = "";
                    if (config != null && config.getIm() != null) {
                        diff = config.getIm().getGroup() + roomId;
                    }
                    if (!peer.equals(diff)){
                        continue;
                    }
                }
                // Each element is handled on its own: text elements are parsed, and every other
                // element type is ignored.
                for (int i = 0; i < timMessage.getElementCount(); ++i) {
                    TIMElem elem = timMessage.getElement(i);
                    if (elem.getType() == TIMElemType.Text) {
                        TIMTextElem e = (TIMTextElem) elem;
                        // The JSON parsing and all the view updates run in a Runnable posted to
                        // MainHandler. The text element and its message are captured by the
                        // closure.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // 信息
                                if (e != null) {
                                    if (!TextUtils.isEmpty(e.getText())) {
                                        try {
                                            JSONObject obj = new JSONObject(e.getText());
                                            // Payloads without a "type" field are ignored.
                                            // Malformed JSON, or an exception in any branch, is
                                            // caught below and only printed.
                                            if (obj.has("type")) {
                                                int type = obj.getInt("type");
                                                // Types 1 and 7 are accepted from any sender. Types
                                                // 2 to 6 are handled only when isSameNonEmpty
                                                // matches the sender with the session user name. The
                                                // codes follow the case labels: 1 chat, 2 gift, 3
                                                // PK, 4 live info, 5 live status, 6 admin action, 7
                                                // message action.
                                                switch (type) {
                                                    // 信息
                                                    case 1:
                                                        // A chat line is parsed with Gson into a MsgBean and
                                                        // passed to addMessage, which also plays the VIP
                                                        // banner when the action is 3.
                                                        MsgBean msg = gson.fromJson(e.getText(), MsgBean.class);
                                                        addMessage(msg);
                                                        break;
                                                    // 礼物消息
                                                    case 2:{
                                                        String sender = timMessage.getSender();
                                                        // A gift message is stored in the chat list and
                                                        // animated. When the gift carries a luck text, an
                                                        // extra chat line is added as well.
                                                        if (CommonUtils.isSameNonEmpty(sender,UserSession.getInstance().getUserName())){
                                                            MsgBean msgBean = gson.fromJson(e.getText(), MsgBean.class);
                                                            if (msgBean != null) {
                                                                msgList.add(msgBean);
                                                            }
                                                            // Without a gift animator (after release) the gift
                                                            // is still listed, but no animation plays and no
                                                            // luck line is made.
                                                            if (giftAnimator != null) {
                                                                giftAnimator.showGift(msgBean);
                                                                if (msgBean!=null&&msgBean.getGift()!=null){
                                                                    MsgBean.MsgGift gift = msgBean.getGift();
                                                                    if (!TextUtils.isEmpty(gift.getLuck_msg())){
                                                                        // The luck line copies action, time, type, user,
                                                                        // count and gift from the gift message, keeps its
                                                                        // text colour when the message has content, and uses
                                                                        // luck_msg as the text. It is appended after the
                                                                        // gift entry.
                                                                        MsgBean luckBean = new MsgBean();
                                                                        luckBean.setAction(msgBean.getAction());
                                                                        MsgBean.Content content = new MsgBean.Content();

                                                                        MsgBean.Content content3 = msgBean.getContent();

                                                                        if (content3!=null){
                                                                            content.setColor(content3.getColor());
                                                                        }
                                                                        content.setText(gift.getLuck_msg());
                                                                        luckBean.setContent(content);
                                                                        luckBean.setTime(msgBean.getTime());
                                                                        luckBean.setType(msgBean.getType());
                                                                        luckBean.setUser(msgBean.getUser());
                                                                        luckBean.setCount(msgBean.getCount());
                                                                        luckBean.setGift(msgBean.getGift());
                                                                        msgList.add(luckBean);
                                                                        // The frame effect for the luck text is shown with
                                                                        // the original gift message, not the luck line.
                                                                        giftAnimator.showCFrameGift(msgBean);
                                                                    }
                                                                }
                                                            }
                                                            // Runs whether or not the animator exists, so the
                                                            // list shows whatever entries were added.
                                                            refreshMsgList();
                                                        }
                                                    }
                                                        break;
                                                    // PK消息
                                                    case 3:{
                                                        String sender = timMessage.getSender();
                                                        if (CommonUtils.isSameNonEmpty(sender,UserSession.getInstance().getUserName())){
                                                            PkBean bean = gson.fromJson(e.getText(), PkBean.class);
                                                            // Stored in pkBean before dispatch. The raw JSON is
                                                            // passed too, because the score-update branch parses
                                                            // it again as PkDownBean.
                                                            pkBean = bean;
                                                            handlePkAction(pkBean,e.getText());
                                                        }
                                                    }
                                                        break;
                                                    // 管理员动作
                                                    case 6:{
                                                        String sender = timMessage.getSender();
                                                        if (CommonUtils.isSameNonEmpty(sender,UserSession.getInstance().getUserName())){
                                                            // A missing action becomes -1. handleAdminAction
                                                            // still adds the payload to the chat for -1 but
                                                            // shows no toast.
                                                            int action = -1;
                                                            if (obj.has("action")) {
                                                                action = obj.getInt("action");
                                                            }
                                                            handleAdminAction(action, e.getText());
                                                        }
                                                    }
                                                        break;
                                                    // 消息操作
                                                    case 7:
                                                        // Message-action payloads get no sender check. A
                                                        // missing action becomes -1, which handleMsgAction
                                                        // ignores.
                                                        int actionMsg = -1;
                                                        if (obj.has("action")) {
                                                            actionMsg = obj.getInt("action");
                                                        }
                                                        handleMsgAction(actionMsg,e.getText());
                                                        break;
                                                    // 直播信息更新
                                                    case 4:{
                                                        String sender1 = timMessage.getSender();
                                                        if (CommonUtils.isSameNonEmpty(sender1,UserSession.getInstance().getUserName())){
                                                            // Live-info update: only the "info" object is read.
                                                            // It is wrapped in a fresh LiveInfoBean and applied
                                                            // with isIm true, so the follow button does not
                                                            // change.
                                                            LiveInfoBean liveInfo = new LiveInfoBean();
                                                            LiveInfoBean.Info info = null;
                                                            if (obj.has("info")) {
                                                                try {
                                                                    info = gson.fromJson(obj.getString("info"), LiveInfoBean.Info.class);
                                                                    if (info != null) {
                                                                        liveInfo.setInfo(info);
                                                                        if (info!=null&&info.getAction_a()!=null){
                                                                            // info处理
                                                                            actionAList = info.getAction_a();
                                                                            // The action-A timer starts only once, on the first
                                                                            // update whose list is non-empty, with msgActionA
                                                                            // and obj 0. Later updates only replace actionAList.
                                                                            if (actionAHandler==null&&actionAList!=null&&actionAList.size()>0){
                                                                                LogUtils.log("ACTION_A-初始化handler");
                                                                                actionAHandler = new CountdownHandler(LiveView.this);
                                                                                Message message = Message.obtain();
                                                                                message.what = msgActionA;
                                                                                message.obj = 0;
                                                                                actionAHandler.sendMessage(message);
                                                                            }
                                                                        }
                                                                        // Runs whenever info parses to a non-null object,
                                                                        // with or without an action list.
                                                                        updateLiveInfo(liveInfo,true);
                                                                    }

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }

                                                        }
                                                    }
                                                        break;
                                                    // 直播状态
                                                    case 5:{
                                                    String sender1 = timMessage.getSender();
                                                    if (CommonUtils.isSameNonEmpty(sender1,UserSession.getInstance().getUserName())) {
                                                        MsgBean msgBean = gson.fromJson(e.getText(), MsgBean.class);
                                                        // The live status comes from the MsgBean action
                                                        // field. A missing bean gives -1, which
                                                        // showLiveStatusDialog ignores.
                                                        int status = -1;
                                                        if (msgBean!=null){
                                                            status = msgBean.getAction();
                                                        }
                                                        showLiveStatusDialog(status);
                                                    }
                                                }
                                                        break;
                                                    default:
                                                        // 其他
                                                        break;
                                                }
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles type-7 payloads, and only action 1 does anything: the payload becomes a chat line
     * and is passed to the gift animator's frame effect. Any exception, from parsing or otherwise,
     * is printed and swallowed.
     */
    public void handleMsgAction(int msgAction, String content) {
        switch (msgAction){
            case 1:
                try {
                    MsgBean msgBean = gson.fromJson(content, MsgBean.class);
                    addMessage(msgBean);
                    giftAnimator.showFrameGift(msgBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Handles admin events. The payload is always parsed and added to the chat. Actions 1 to 5
     * (make admin, remove admin, mute, unmute, kick) show a toast only on an audience device whose
     * session token equals the event's user id. Any other action only adds the chat line.
     */
    private void handleAdminAction(int action, String content) {
        MsgBean msgBean = gson.fromJson(content, MsgBean.class);
        // Appended before the switch, so every admin event shows up in the chat.
        msgList.add(msgBean);
        refreshMsgList();
        switch (action) {
            // 设为管理
            case 1:
                try {
                    // All five actions use the same guard: a non-null user with a non-empty id, a
                    // non-empty session token and the audience role. Exceptions are printed and
                    // ignored.
                    if (msgBean!=null&&msgBean.getUser()!=null&&!TextUtils.isEmpty(msgBean.getUser().getId())&&
                            !TextUtils.isEmpty(UserSession.getInstance().getToken())&&!isAnchor){
                        if (msgBean.getUser().getId().equals(UserSession.getInstance().getToken())){
                            showToast("您已被主播设为管理员");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 取消管理
            case 2:
                try {
                    if (msgBean!=null&&msgBean.getUser()!=null&&!TextUtils.isEmpty(msgBean.getUser().getId())&&
                            !TextUtils.isEmpty(UserSession.getInstance().getToken())&&!isAnchor){
                        if (msgBean.getUser().getId().equals(UserSession.getInstance().getToken())){
                            showToast("您的管理员身份已被主播取消");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 禁言
            case 3:
                try {
                    if (msgBean!=null&&msgBean.getUser()!=null&&!TextUtils.isEmpty(msgBean.getUser().getId())&&
                            !TextUtils.isEmpty(UserSession.getInstance().getToken())&&!isAnchor){
                        if (msgBean.getUser().getId().equals(UserSession.getInstance().getToken())){
                            showToast("您已被管理员禁言");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 取消禁言
            case 4:
                try {
                    if (msgBean!=null&&msgBean.getUser()!=null&&!TextUtils.isEmpty(msgBean.getUser().getId())&&
                            !TextUtils.isEmpty(UserSession.getInstance().getToken())&&!isAnchor){
                        if (msgBean.getUser().getId().equals(UserSession.getInstance().getToken())){
                            showToast("您已被管理员取消禁言");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 踢人
            case 5:
                try {
                    if (msgBean!=null&&msgBean.getUser()!=null&&!TextUtils.isEmpty(msgBean.getUser().getId())&&
                            !TextUtils.isEmpty(UserSession.getInstance().getToken())&&!isAnchor){
                        // Kick: the audience view leaves the room first, and the toast is shown
                        // after that.
                        if (msgBean.getUser().getId().equals(UserSession.getInstance().getToken())){
                            ((AudienceView)(currentView)).exitRoom();
                            showToast("您已被管理员踢出房间");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Handles only action 1. The audience sees a "live ended" dialog whose confirm closes the
     * activity. The anchor sees a push-error dialog with the same confirm, but only while streamOk
     * is false. Cancel only dismisses the dialog.
     */
    public void showLiveStatusDialog(int action) {
        // Any other action value shows nothing.
        if (action==1){
            if (!isAnchor){
                DialogUtils.createConfirmDialog(context, "提示", "直播已结束", "我知道了", "", false, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        activity.finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }
                }).show();
            }else {
                if (!streamOk){
                    DialogUtils.createConfirmDialog(context, "提示", "推流异常（请检查网络）", "我知道了", "", false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (dialog!=null){
                                dialog.dismiss();
                            }
                            activity.finish();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            if (dialog!=null){
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Appends a non-null message and refreshes the list. Action 3 also plays the VIP entry banner.
     * A null message only refreshes.
     */
    public void addMessage(MsgBean msg) {
        if (msg != null) {
            if (msg.getAction() == 3) {
                if (giftAnimator!=null){
                    giftAnimator.showVip(msg);
                }
            }
            msgList.add(msg);
        }
        refreshMsgList();
    }

    /**
     * On first use, creates the vertical adapter bound to msgList. After that it hands over the
     * same list, so the adapter sees the appended items.
     */
    public void refreshMsgList() {
        if (msgAdapter == null) {
            LinearLayoutManager llmFeed = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            msgAdapter = new LiveMsgAdapter(context, msgList, this);
            mMsgRecycle.setLayoutManager(llmFeed);
            mMsgRecycle.setAdapter(msgAdapter);
        } else {
            msgAdapter.setMessages(msgList);
        }
    }

    /**
     * PK state machine driven by the action field: 1 invite, 2 accepted, 3 declined, 4 start, 5
     * end, 6 score and time update. Name, id and stream URL default to empty strings when the user
     * block or a field is missing. A null bean does nothing.
     */
    private void handlePkAction(PkBean pkBean,String content) {
        PkBean.UserInfo user = pkBean == null ? null : pkBean.getUser();
        String name = "";
        String userId = "";
        String playerUrl = "";
        if (user!=null){
            name = TextUtils.isEmpty(user.getName()) ? "" : user.getName();
            userId = TextUtils.isEmpty(user.getId()) ? ""  : user.getId();
            playerUrl = TextUtils.isEmpty(user.getPlayer_url()) ? "" : user.getPlayer_url();
        }
        if (pkBean != null) {
            switch (pkBean.getAction()) {
                // 邀请PK
                case 1:
                    // showPkInviteDialog shows the invite only on the anchor side.
                    showPkInviteDialog(pkBean);
                    break;
                // 接受邀请
                case 2:
                    ((AnchorLiveView)currentView).setUserRole(userId + "","3","4");
                    break;
                // 拒绝邀请
                case 3:
                    // Case 2 above passes the accepter's id to AnchorLiveView.setUserRole, so it
                    // only works on an anchor view. A decline is shown as a toast with the
                    // opponent's name.
                    showToast(name + "拒绝了你的PK请求");
                    break;
                // 开始PK
                case 4:
                    // A new PK resets both flags, so penalty and end handling start fresh, and
                    // records the opponent id.
                    pkEnded = false;
                    penaltyStarted = false;
                    pkUserId = userId;
                    // 主播
                    if (isAnchor) {
                        // The anchor enters PK mode here. The split layout is applied later, when
                        // playOpponentStream's listener receives event 2004.
                        inPk = true;
                        mPkImg.setImageResource(R.drawable.icon_pking);
                        mAudientLin.setVisibility(View.VISIBLE);
                        // Without a stream URL the anchor stays in PK mode with no opponent video.
                        if (!TextUtils.isEmpty(playerUrl)) {
                            playOpponentStream(playerUrl,userId,name);
                        }
                        // 观众
                    } else {
                        // The audience only shows the opponent name and starts the clock here. The
                        // split layout is not applied in this branch.
                        pkUserName = name==null?"":name;
                        mAnchorNamePk.setText(pkUserName);
                        startPk();
                    }
                    break;
                // 结束PK
                case 5:
                    // Anchor: shows the end dialog and leaves the PK layout at once; inPk and the
                    // PK icon are reset only when the dialog is confirmed. Audience: clears the
                    // opponent name and stops the clock.
                    if (isAnchor) {
                        // 主播
                        showPkEndDialog("PK已结束");
                        exitPkLayout();
                    } else {
                        // 观众
                        pkUserName = "";
                        stopPk();
                    }
                    break;
                // PK数据更新
                case 6:{
                    if (!TextUtils.isEmpty(content)){
                        try {
                            // Score update: the payload is parsed again as PkDownBean. The left
                            // side shows user's coins and the right side pk_user's, and both bars
                            // use their sum as maximum. For example, user 100 and pk_user 300 give
                            // a maximum of 400, with the bars at 100 and 300.
                            PkDownBean downBean = gson.fromJson(content, PkDownBean.class);
                            if (downBean!=null){
                                PkDownBean.PKUser user1 = downBean.getPk_user();
                                PkDownBean.PKUser user2 = downBean.getUser();
                                if (user1!=null&&user2!=null){
                                    long coin1 = user1.getCoin();
                                    long coin2 = user2.getCoin();
                                    mLeftTxt.setText(CommonUtils.formatCount((int) coin2));
                                    mRightTxt.setText(CommonUtils.formatCount((int) coin1));
                                    long maxCount = coin1 + coin2;
                                    // When the sum is zero or less, the maximum falls back to 100,
                                    // so the bars never get a zero scale.
                                    if (maxCount<=0){
                                        maxCount = 100;
                                    }
                                    // Both bars get the same maximum, so their fills compare on
                                    // one scale.
                                    mLeftProgress.setMaxCount(maxCount);
                                    mRightProgress.setMaxCount(maxCount);
                                    mLeftProgress.setCurrentCount(coin2);
                                    mRightProgress.setCurrentCount(coin1);
                                }
                                // The clock is corrected only while the countdown timer exists. An
                                // end_time of zero or more means the main PK phase, and a negative
                                // one means penalty time.
                                if (countdownHandler!=null){
                                    int serverT = downBean.getEnd_time();
                                    if (serverT>=0){
                                        // Once pkEnded is set, main-phase times are only logged.
                                        if(!pkEnded){
                                            mVsImg.setVisibility(View.VISIBLE);
                                            mCfTxt.setVisibility(View.GONE);
                                            pkTimeLeft = serverT;
                                            LogUtils.log("PK校正----"+pkTimeLeft);
                                        }
                                        LogUtils.log("PK校正-"+pkTimeLeft);
                                    }else {
                                        // The first negative time posts msgPenaltyEnd, and the
                                        // flag stops later updates from posting it again.
                                        if (!penaltyStarted){
                                            penaltyStarted = true;
                                            countdownHandler.sendEmptyMessage(msgPenaltyEnd);
                                            LogUtils.log("惩罚校正-结算啦");
                                        }
                                        mVsImg.setVisibility(View.GONE);
                                        mCfTxt.setVisibility(View.VISIBLE);
                                        // Penalty time left = penalty length + the negative server
                                        // time. For example, 120 + (-30) = 90 seconds.
                                        pkTimeLeft = pkPenaltyTime + serverT;
                                        LogUtils.log("惩罚校正-"+pkTimeLeft);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
                    break;
            }
        }
    }

    /**
     * Starts the PK clock unless one is already running. That is why setupTimeDownLayout and the
     * audience start branch can both call it without doubling the ticks. Durations come from
     * config when it has a pk section; otherwise the current values stay (180 and 120 at first).
     */
    public void startPk() {
        if (countdownHandler==null){
            ConfigBean config = UserSession.getInstance().getConfig();
            if (config!=null){
                if (config.getPk()!=null){
                    ConfigBean.PkIteam pk = config.getPk();
                    pkDuration = pk.getTime();
                    pkPenaltyTime = pk.getPenalty_time();
                }
            }

            // Each new timer starts from the full PK length.
            pkTimeLeft = pkDuration;
            countdownHandler = new CountdownHandler(LiveView.this);
            // The first msgTick is sent right away; CountdownHandler receives it along with this
            // view.
            countdownHandler.sendEmptyMessage(msgTick);
        }
    }

    /**
     * Removes pending msgTick messages and drops the reference, so the next startPk creates a
     * fresh timer. Other message codes already queued on that handler are not removed here.
     */
    public void stopPk() {
       if (countdownHandler!=null){
           countdownHandler.removeMessages(msgTick);
           countdownHandler = null;
       }
    }

    /**
     * Shows an end-of-PK notice. Confirm clears inPk, restores the PK icon and calls
     * resetVideoLayout; cancel only dismisses the dialog.
     */
    public void showPkEndDialog(String content) {
        DialogUtils.createConfirmDialog(context, "提示", content, "我知道了", "", false, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (dialog!=null){
                    dialog.dismiss();
                }
                inPk = false;
                mPkImg.setImageResource(R.drawable.icon_live_pk);
                resetVideoLayout();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Switches the player to low-quality mode and plays the opponent's stream into
     * mOtherVideoView, with the opponent's name shown. Events are ignored after release; otherwise
     * they run on MainHandler. Event 2004 applies the PK layout and hides loading. Events 2006 and
     * -2301 ask the anchor whether to end the PK. Event 2007 shows loading and event 2003 hides
     * it.
     */
    public void playOpponentStream(String playerUrl, String userId, final String userName) {
        playerManager.setLowQualityMode();
        mAnchorNamePk.setText(userName);
        boolean resultPlay = playerManager.startMemberPlay(mOtherVideoView, playerUrl, new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Returning early stops UI work from being posted after release().
                if (destroyed) {
                    return;
                }
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (event == 2004) {
                            enterPkLayout();
                            dismissLoading();
                        } else if (event == 2006) {
                            ((AnchorLiveView)currentView).openActionDetail2(userName + "的直播已关闭，是否结束PK？");
                        } else if (event == -2301) {
                            ((AnchorLiveView)currentView).openActionDetail2("PK状态异常，是否结束PK？");
                        } else if (event == 2007) {
                            showLoading(CommonUtils.getStringById(R.string.loading));
                        } else if (event == 2003) {
                            dismissLoading();
                        }
                    }
                });
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });

        // If startMemberPlay returns false, a toast is the only effect; the PK state the caller
        // set stays as it is.
        if (!resultPlay) {
            showToast("获取对方直播异常，请稍后重试");
        }
    }

    // pk 显示动画
    public void enterPkLayout() {
        // Sizes both video views to fill their parent, with the same top inset (status bar + 72
        // dp) and a 255 dp bottom inset, and shows the opponent frame. It then lays out the name,
        // timer, score bars and win image and hides the rank panels.
        FrameLayout.LayoutParams mVideoViewFullLP =
                (FrameLayout.LayoutParams) mVideoViewFull.getLayoutParams();
        mVideoViewFullLP.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mVideoViewFullLP.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mVideoViewFullLP.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, fullTopMargin);
        mVideoViewFullLP.bottomMargin = CommonUtils.dp2px(context, fullBottomMargin);
        mVideoViewFull.setLayoutParams(mVideoViewFullLP);
        FrameLayout.LayoutParams mOtherVideoViewLP =
                (FrameLayout.LayoutParams) mOtherVideoView.getLayoutParams();
        mOtherVideoViewLP.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mOtherVideoViewLP.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mOtherVideoViewLP.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, fullTopMargin);
        mOtherVideoViewLP.bottomMargin = CommonUtils.dp2px(context, fullBottomMargin);
        mOtherVideoView.setLayoutParams(mOtherVideoViewLP);
        mOtherFram.setVisibility(View.VISIBLE);

        mVsImg.setVisibility(View.VISIBLE);
        mCfTxt.setVisibility(View.GONE);

        adjustAnchorNameLayout();
        // Also starts the countdown, through startPk.
        setupTimeDownLayout();
        setupProgressBars();
        adjustWinImageLayout();
        // 隐藏贡献榜 名次榜
        hideRankViews();
    }

    /**
     * Hides the contribution and ranking panels while a PK is on.
     */
    public void hideRankViews() {
        mGongXiangLin.setVisibility(View.GONE);
        mMingCiLin.setVisibility(View.GONE);
    }

    /**
     * Shows both rank panels again; exitPkLayout calls it when leaving PK.
     */
    private void hideLoading() {
        mGongXiangLin.setVisibility(View.VISIBLE);
        mMingCiLin.setVisibility(View.VISIBLE);
    }

    // pk 退出动画
    public void exitPkLayout() {
        // Puts the main video back to full size with no margins, stops the PK clock and hides
        // every PK overlay. The opponent frame is hidden only on the anchor side.
        FrameLayout.LayoutParams mVideoViewFullLP = (FrameLayout.LayoutParams) mVideoViewFull.getLayoutParams();
        mVideoViewFullLP.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mVideoViewFullLP.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mVideoViewFullLP.topMargin = 0;
        mVideoViewFullLP.bottomMargin = 0;
        // Because the clock stops here, a later PK start creates a new timer through startPk.
        stopPk();
        mVideoViewFull.setLayoutParams(mVideoViewFullLP);
        mAnchorNameLin.setVisibility(View.GONE);
        mAudientLin.setVisibility(View.GONE);
        // 显示贡献榜 名次榜
        hideLoading();
        mLinTimeDown.setVisibility(View.GONE);
        mRightLin.setVisibility(View.GONE);
        mLeftLin.setVisibility(View.GONE);
        mWinImag.setVisibility(View.GONE);
        // On the audience side mOtherFram keeps whatever visibility it has.
        if (isAnchor) {
            mOtherFram.setVisibility(View.GONE);
        }
    }

    public void adjustWinImageLayout() {
        FrameLayout.LayoutParams mWinImgLP =
                (FrameLayout.LayoutParams) mWinImag.getLayoutParams();
        // The win image spans half the screen width, for example 540 px on a 1080 px screen.
        mWinImgLP.width = CommonUtils.getScreenWidth(context) / 2;
        mWinImgLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWinImgLP.bottomMargin = CommonUtils.dp2px(context, fullBottomMargin + 12);
        mWinImag.setLayoutParams(mWinImgLP);
    }

    /**
     * Places the score columns down both sides, from 150 dp below the status bar to 267 dp above
     * the bottom, 12 dp in from each edge. Each bar is reset to max 100, value 0 and text "0", so
     * a new PK starts empty.
     */
    public void setupProgressBars() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) mLeftLin.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 150);
        lp.bottomMargin = CommonUtils.dp2px(context, fullBottomMargin + 12);
        lp.leftMargin = CommonUtils.dp2px(context, 12);
        mLeftLin.setLayoutParams(lp);
        // Three-colour arrays for ProgressView.setColor; the left and right bars use different
        // colours.
        mLeftProgress.setColor(new int[] { Color.parseColor("#FC5C7D"), Color.parseColor("#6A82FB"), Color.parseColor("#6A82FB") });
        mLeftProgress.setMaxCount(100);
        mLeftProgress.setCurrentCount(0);
        mLeftTxt.setText("0");
        FrameLayout.LayoutParams rprp = (FrameLayout.LayoutParams) mRightLin.getLayoutParams();
        rprp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rprp.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 150);
        rprp.bottomMargin = CommonUtils.dp2px(context, fullBottomMargin + 12);
        rprp.rightMargin = CommonUtils.dp2px(context, 12);
        rprp.gravity = 5;
        mRightLin.setLayoutParams(rprp);
        mRightProgress.setColor(new int[] { Color.parseColor("#459BDB"), Color.parseColor("#623CDE"), Color.parseColor("#623CDE") });
        mRightProgress.setMaxCount(100);
        mRightProgress.setCurrentCount(0);
        mRightTxt.setText("0");

        mRightLin.setVisibility(View.VISIBLE);
        mLeftLin.setVisibility(View.VISIBLE);
    }

    /**
     * Centres the countdown row at the bottom, 267 dp up, and shows the VS image instead of the
     * penalty text. It then starts the clock and shows the row.
     */
    public void setupTimeDownLayout() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) mLinTimeDown.getLayoutParams();
        lp.bottomMargin = CommonUtils.dp2px(context, fullBottomMargin + 12);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mLinTimeDown.setLayoutParams(lp);

        // Brings back the VS image even if the last PK ended while the penalty text was showing.
        mVsImg.setVisibility(View.VISIBLE);
        mCfTxt.setVisibility(View.GONE);
        // 开始倒计时
        startPk();
        mLinTimeDown.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the opponent name row starting at the middle of the screen, 78 dp below the status
     * bar. On a 1080 px screen its left margin is 540 px.
     */
    public void adjustAnchorNameLayout() {
        mAnchorNameLin.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mAnchorNameLin.getLayoutParams();
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, fullTopMargin + 6);
        layoutParams.leftMargin = CommonUtils.getScreenWidth(context) / 2;
        mAnchorNameLin.setLayoutParams(layoutParams);
    }

    // 恢复全屏视频 移除对方视图
    public void resetVideoLayout() {
        // Hides the audience frame, sets the main video's size back to match parent and stops the
        // opponent preview.
        mAudientLin.setVisibility(View.GONE);
        ViewGroup.LayoutParams vp = mVideoViewFull.getLayoutParams();
        vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoViewFull.setLayoutParams(vp);
        // Stops drawing the opponent stream into mOtherVideoView.
        playerManager.stopPreview(mOtherVideoView);
    }

    // 显示PK弹窗
    private void showPkInviteDialog(PkBean pkBean) {
        // Anchor-only invite prompt that shows the inviter's name, message and avatar. Confirm and
        // cancel both dismiss it and pass the inviter's id to AnchorLiveView.setUserRole, with "3"
        // and "2" on confirm or "3" and "3" on cancel. Nothing is sent when the id is empty.
        if (isAnchor) {
            if (pkBean != null) {
                String content = TextUtils.isEmpty(pkBean.getContent()) ? "" : pkBean.getContent();
                String name = "";
                String userId = "";
                String avatar = "";
                PkBean.UserInfo user = pkBean.getUser();
                if (user!=null) {
                    name = TextUtils.isEmpty(user.getName()) ? "" : user.getName();
                    userId = TextUtils.isEmpty(user.getId()) ? "" : user.getId();
                    avatar = TextUtils.isEmpty(user.getAvatar()) ? "" : user.getAvatar();
                }
                // Copied into a final local so the listener closures can use it.
                final String targetId = userId;
                DialogUtils.createPkRequestDialog(context, name + "\n" + content, avatar, false, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(targetId)){
                            // 接受PK
                            ((AnchorLiveView)currentView).setUserRole(targetId, "3", "2");
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(targetId)){
                            // 拒绝PK
                            ((AnchorLiveView)currentView).setUserRole(targetId, "3", "3");
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Both click callbacks do the same thing: an empty id is ignored, the anchor view passes the
     * id to sendRoomNotice, and the audience view passes it to refreshLiveInfo.
     */
    @Override
    public void onUserClick2(String peo) {
        if (!TextUtils.isEmpty(peo)) {
            if (isAnchor) {
                ((AnchorLiveView)currentView).sendRoomNotice(peo);
            } else {
                ((AudienceView)currentView).refreshLiveInfo(peo);
            }
        }
    }

    @Override
    public void onUserClick(String peo) {
        if (!TextUtils.isEmpty(peo)) {
            if (isAnchor) {
                ((AnchorLiveView)currentView).sendRoomNotice(peo);
            } else {
                ((AudienceView)currentView).refreshLiveInfo(peo);
            }
        }
    }

    /**
     * Callback from the chat input dialog. A non-null message is appended; either way, the adapter
     * is created on first use or handed msgList again.
     */
    @Override
    public void onMessage(MsgBean bean) {
        // The two branches share the same adapter code; only the append depends on the bean.
        if (bean!=null){
            msgList.add(bean);
            if (msgAdapter == null) {
                LinearLayoutManager llmFeed =
                        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                msgAdapter = new LiveMsgAdapter(context, msgList, this);
                mMsgRecycle.setLayoutManager(llmFeed);
                mMsgRecycle.setAdapter(msgAdapter);
            } else {
                msgAdapter.setMessages(msgList);
            }
        }else {
            if (msgAdapter == null) {
                LinearLayoutManager llmFeed =
                        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                msgAdapter = new LiveMsgAdapter(context, msgList, this);
                mMsgRecycle.setLayoutManager(llmFeed);
                mMsgRecycle.setAdapter(msgAdapter);
            } else {
                msgAdapter.setMessages(msgList);
            }
        }

    }

    /**
     * Opens a ranking page in TheWebViewActivity: type 1 uses room_url, type 2 uses room_m_url,
     * and other types open nothing. The session id and roomId are added with '&', so the
     * configured URL is expected to already hold a query, e.g. "page?a=1" becomes
     * "page?a=1&token=S&room_id=R".
     */
    private void openRankingPage(int type){
        String url = "";
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config!=null){
            if (config.getRanking()!=null){
                switch (type){
                    // 贡献榜
                    case 1:
                        url = config.getRanking().getRoom_url();
                        break;
                    // 名次榜
                    case 2:
                        url = config.getRanking().getRoom_m_url();
                        break;
                }
                // Nothing opens when the chosen URL is empty, which includes unknown types.
                if (!TextUtils.isEmpty(url)){
                    String token = UserSession.getInstance().getSessionId();
                    String roomId = this.roomId;
                    url = url+"&token="+token+"&room_id="+roomId;
                    context.startActivity(new Intent(context, TheWebViewActivity.class)
                            .putExtra("url",url).putExtra("TopShow",false));
                }
            }
        }
    }

    /**
     * Pauses the gift animations. giftAnimator must still exist, and release() sets it to null.
     */
    public void pauseGifts(){
        giftAnimator.setPaused(true);
    }

    /**
     * Resumes the gift animations; the same condition applies.
     */
    public void resumeGifts(){
        giftAnimator.setPaused(false);
    }

    /**
     * Opens the action-A detail page with the configured detail URL and name. The token and room
     * id are appended starting with '?', and the title falls back to a fixed default when config
     * gives none.
     */
    private void openActionDetail(){
        String url = "";
        String title = "";
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config!=null){
            if (config.getAction_a()!=null){
               url  = config.getAction_a().getDetail_url();
               title = config.getAction_a().getDetail_name();
                if (!TextUtils.isEmpty(url)){
                    String token = UserSession.getInstance().getSessionId();
                    String roomId = this.roomId;
                    url = url+"?token="+token+"&room_id="+roomId;
                    context.startActivity(new Intent(context, TheWebViewActivity.class)
                            .putExtra("url",url).putExtra("title",title==null?"任务详情":title));
                }
            }
        }
    }

    /**
     * Routes clicks: both chat buttons open the input dialog, the anchor avatar calls onUserClick,
     * the two rank buttons open their ranking pages, and the action frame opens the detail page.
     */
    @OnClick({R.id.chat_Txt,R.id.chat_Txt_2,R.id.mc_lin,R.id.gx_lin,R.id.head_anchor,R.id.gift_click_fram})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.chat_Txt:
            case R.id.chat_Txt_2:
                // 评论
                showRefresh();
                break;
            case R.id.head_anchor:
                // The anchor passes its session token as the id, and the audience passes roomId.
                if (isAnchor){
                    String token = UserSession.getInstance().getToken();
                    onUserClick(token);
                }else {
                    String token = roomId;
                    onUserClick(token);
                }
                break;
            // 点击名次榜
            case R.id.mc_lin:
                openRankingPage(2);
                break;
            case R.id.gx_lin:
                //点击贡献榜
                openRankingPage(1);
                break;
            case R.id.gift_click_fram:
                // isFastClick gates the click: the detail page opens only when it returns true.
                if (CommonUtils.isFastClick()){
                    openActionDetail();
                }
                break;
        }
    }
}
