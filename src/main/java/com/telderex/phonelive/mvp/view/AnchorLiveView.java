/*
 * Runs the broadcaster's side of a live room. initViews marks the view as the anchor, keys the
 * room to the session token and fills the header from the intent's CreatLiveBean and the cached
 * user. It then starts the camera preview and the stream push. The first successful push logs into
 * IM and joins the room group. Presenter callbacks (showImLogin, showPk, showLiveInfo,
 * showStopPush, showLiveStatus) open or update dialogs. Toolbar taps go through viewClick.
 * Asynchronous callbacks check the shared destroyed flag and return early once it is set.
 */
package com.telderex.phonelive.mvp.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.tiui.TiPanelLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMCallBack;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.CloseLiveActivity;
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.CreatLiveBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.bean.Song;
import com.telderex.phonelive.bean.StopPushBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.dialog.AnchorSettingDialog;
import com.telderex.phonelive.dialog.MusicDialog;
import com.telderex.phonelive.dialog.MyPkDialogFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.LiveRoomContract;
import com.telderex.phonelive.mvp.presenter.LivePresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.DownIconAnimator;
import com.telderex.phonelive.utils.LivePkView;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.im.ImManager;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.telderex.phonelive.utils.live.TxLiveRoom;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;

import java.util.ArrayList;
import java.util.Map;

/**
 * Anchor-specific live view: it extends LiveView, receives presenter results through
 * LiveRoomContract.LiveRoomView and handles PK, setting and music dialog callbacks through
 * LivePkView.
 */
public class AnchorLiveView extends LiveView implements LiveRoomContract.LiveRoomView, LivePkView {

    /**
     * Set in bindMvpView and used for every server request here; it must be bound before a push
     * can start, because onPushStarted can reach presenter.getImLogin.
     */
    private LivePresenter presenter;
    /**
     * Fragment manager used to show the PK, anchor setting and music DialogFragments.
     */
    protected FragmentManager fragmentManager2;
    /**
     * Read from the intent extra "data"; it supplies the initial room info and the push URL, and
     * when it is null no push is started.
     */
    private CreatLiveBean creatLiveBean;
    private Dialog otherInfoDialog;
    /**
     * Only applied once, in initPushStream; nothing in this class changes it.
     */
    private boolean isMuted = false;
    private int pushQuality = 2;//推流画质
    /**
     * Ensures IM login and the down-icon animation run only on the first onPushStarted callback;
     * later callbacks only dismiss the loading indicator.
     */
    private boolean pushSucceeded = false;
    private AnchorSettingDialog settingDialog;
    private TiPanelLayout beautyPanel;
    /**
     * Path of the last song handed to playBgm.
     */
    private String musicPath;
    /**
     * Stays null until the first successful storage scan; afterwards it is reused, so later music
     * taps open the dialog without scanning again.
     */
    private ArrayList<Song> songList = null;
    private MusicDialog musicDialog;
    private MyPkDialogFragment pkDialog;

    public AnchorLiveView(Context context) {
        super(context);
        // Cleared on construction; the push, IM and song-scan callbacks return early once it is
        // true.
        destroyed = false;
    }

    @Override
    public void bindMvpView(BasePresenter presenter) {
        // The presenter must be a LivePresenter, otherwise this cast throws ClassCastException.
        this.presenter = (LivePresenter) presenter;
    }

    @Override
    public void initViews() {
        // isAnchor and roomId are assigned before super.initViews() so they are already set while
        // the parent initializes; the room id is the anchor's own session token.
        isAnchor = true;
        roomId = UserSession.getInstance().getToken();
        super.initViews();
        mGiftSettingImg.setVisibility(View.VISIBLE);

        fragmentManager2 = activity.getSupportFragmentManager();
        creatLiveBean = activity.getIntent().getParcelableExtra("data");
        // Builds a LiveInfoBean from the creation result (user id, total count, list, m_info) so
        // the header shows data before any server refresh.
        if (creatLiveBean != null) {
            LiveInfoBean liveInfoBean = new LiveInfoBean();
            liveInfoBean.setUser_id(creatLiveBean.getUser_id());

            LiveInfoBean.Info info = new LiveInfoBean.Info();
            info.setAll_num(creatLiveBean.getAll_num());
            info.setList(creatLiveBean.getList());
            info.setM_info(creatLiveBean.getM_info());

            liveInfoBean.setInfo(info);

            updateLiveInfo(liveInfoBean, false);
        }

        // The preview starts here even when there is no push URL; only the push itself depends on
        // creatLiveBean.
        initPushStream();

        UserBean user = UserSession.getInstance().getUser();
        if (user != null) {
            // A null nickname is shown as an empty string, and an empty id hides the ID label
            // instead of showing "ID：".
            mAnchorName.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
            if (TextUtils.isEmpty(user.getId())) {
                mAnchorId.setVisibility(View.GONE);
            } else {
                mAnchorId.setText("ID：" + user.getId());
            }
            mAddImg.setVisibility(View.GONE);
            GlideUtils.loadBordered(context, TextUtils.isEmpty(user.getAvatar()) ? "" : user.getAvatar(), mAnchorHead, R.drawable.head_defaut, 2, R.color.color_white);

            GlideUtils.loadTransformedActivity(activity, TextUtils.isEmpty(user.getAvatar()) ? "" : user.getAvatar(), mBackImg, R.drawable.icon_banner_default, 14, 2);

        }
    }

    /**
     * Starts the camera preview into the full-screen video view, sets the pause image and mute
     * state, then pushes only when the push URL is non-empty. A loading indicator stays up until
     * the push either starts or fails.
     */
    private void initPushStream() {
        playerManager.startPreview(true, mVideoViewFull);
        playerManager.setPauseImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_more_type));
        playerManager.setMute(isMuted);

        if (creatLiveBean != null && creatLiveBean.getUrl() != null && !TextUtils.isEmpty(creatLiveBean.getUrl().getPush_url())) {
            showLoading(CommonUtils.getStringById(R.string.wait));

            playerManager.startPush(creatLiveBean.getUrl().getPush_url(), pushQuality, new TxLiveRoom.PushCallback() {
                @Override
                public void onPushError(int errorCode, String msg) {

                    // The callback can arrive after the view is torn down, so UI work is skipped
                    // once destroyed is set.
                    if (destroyed)
                        return;

                    dismissLoading();
                    // A push error opens a dialog whose confirm button finishes the activity.
                    showPushFailedDialog(msg);
                }

                @Override
                public void onPushStarted() {
                    if (destroyed)
                        return;

                    if (!pushSucceeded) {
                        pushSucceeded = true;
                        loginImAndJoinGroup();
                        DownIconAnimator.playAnimation(mDownFram, mDownImg, AnchorLiveView.this);
                    }
                    dismissLoading();
                    LogUtils.log("推流成功");
                }

                @Override
                public void onNetBusy() {
                    if (destroyed)
                        return;

                    // A busy network only triggers a warning toast; the push keeps running.
                    showToast("您当前的网络环境不佳，请尽快更换网络保证正常直播");
                }
            });
        }
    }

    //加入直播间IM群聊
    private void joinImGroup() {
        // The group id is the configured IM group prefix followed by the anchor's token; for
        // example, prefix "g_" and token "t1" give "g_t1". Nothing happens when the config or its
        // IM part is null.
        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null && configBean.getIm() != null) {
            ImManager.getInstance().joinGroup(configBean.getIm().getGroup() + UserSession.getInstance().getToken(), new TIMCallBack() {
                @Override
                public void onError(final int i, final String s) {
                    // Both results are posted to the main handler so the toast and the follow-up
                    // UI work run on the main thread.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Error code 6014 clears the cached logged-in flag, so the next
                            // loginImAndJoinGroup call goes through login2 again instead of
                            // joining directly.
                            if (i == 6014) {
                                ImManager.getInstance().setLoggedIn(false);
                            }

                            LogUtils.log(i + ":" + s);

                            showToast(i + ":" + s);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast selects the MsgBean overload of onMessage rather than the
                            // two-string overload defined below.
                            onMessage((MsgBean) null);
                            LogUtils.log("加入群聊成功");
                        }
                    });
                }
            });
        }
    }

    /**
     * There are three paths. If IM is not initialized, it is initialized first and the flow
     * continues once it reports as initialized. If credentials are cached, it logs in when needed and then joins. If
     * there are no credentials, they are requested from the presenter and the flow continues in
     * showImLogin.
     */
    private void loginImAndJoinGroup() {
        if (!ImManager.getInstance().isImInited()) {
            ImManager.getInstance().initIm();
        }
        // The state is read again after initIm; if initialization has not completed by this point,
        // this call does nothing further.
        if (ImManager.getInstance().isImInited()) {
            if (ImManager.getInstance().getLoginBean() != null) {
                if (!ImManager.getInstance().isLoggedIn()) {
                    ImManager.getInstance().login2(new ImManager.ImLoginCallback() {
                        @Override
                        public void onSuccess() {
                            joinImGroup();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            showToast("Im登录失败");
                        }
                    });
                } else {
                    joinImGroup();
                }
            } else {
                // The credentials arrive later in showImLogin, which logs in and joins the group.
                presenter.getImLogin();
            }
        }
    }

    @Override
    public void showImLogin(ImLoginBean bean) {
        // The bean is cached before logging in, so a later loginImAndJoinGroup call takes the
        // cached-credentials path.
        ImManager.getInstance().setLoginBean(bean);
        ImManager.getInstance().login2(new ImManager.ImLoginCallback() {
            @Override
            public void onSuccess() {
                joinImGroup();
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast("Im登录失败");
            }
        });
    }

    @Override
    public void showPushState(String pushType, String roomStatus, String url) {
    }

    @Override
    public void showPk(LivePkBean bean, boolean isFirst, int pkStatis) {
        // On the first result the dialog is created or reused, given the bean and pkStatis (stored
        // as "page") and shown. Later results update it in place, and are ignored if no dialog was
        // ever created.
        if (isFirst) {
            if (pkDialog == null) {
                pkDialog = new MyPkDialogFragment();
            }
            pkDialog.setSelectListener(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", bean);
            bundle.putInt("page", pkStatis);
            pkDialog.setArguments(bundle);
            // The isAdded check stops a second show of a fragment that is already attached.
            if (!pkDialog.isAdded()) {
                pkDialog.show(fragmentManager2, "PKDIALOG");
            }
        } else {
            if (pkDialog != null) {
                pkDialog.updateData(bean, pkStatis);
            }
        }
    }

    @Override
    public void showLiveInfo(LiveOtherInfo info) {
        // The card is opened in owner mode when is_admin is nonzero.
        boolean isOwner = info != null && info.getIs_admin() != 0;
        otherInfoDialog = DialogUtils.createUserCardDialog(context, info, roomId, isOwner, new DialogUtils.UserCardListener() {
            @Override
            public void onHomePage(Dialog dialog) {
                if (info != null) {
                    context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", TextUtils.isEmpty(info.getId()) ? "" : info.getId()));
                }
            }

            @Override
            public void onSettings(Dialog dialog, LiveOtherInfo info) {
                try {
                    String uid = "";
                    boolean isNoChat = false;
                    boolean isManager = false;
                    if (info != null) {
                        if (info.getId() != null) {
                            uid = info.getId();
                        }

                        // isNoChat is true when is_allow_msg is nonzero and is passed under the
                        // "is_allow_msg" key; isManager comes from is_room_admin.
                        isNoChat = info.getIs_allow_msg() != 0;
                        isManager = info.getIs_room_admin() != 0;
                    }

                    if (settingDialog == null) {
                        settingDialog = new AnchorSettingDialog();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("room_id", roomId);
                    bundle.putString("user_id", uid);
                    bundle.putBoolean("is_allow_msg", isNoChat);
                    bundle.putBoolean("isAnchor", true);
                    bundle.putBoolean("isAdmin", isManager);
                    settingDialog.setListener(AnchorLiveView.this);
                    settingDialog.setArguments(bundle);
                    if (!settingDialog.isAdded()) {
                        settingDialog.show(fragmentManager2, "GuanLiYuanFragment");
                    }

                    // The user card is closed only after the setting dialog has been requested,
                    // and only if it is still showing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFollow(Dialog dialog, TextView textView) {
                if (info != null && !TextUtils.isEmpty(info.getId())) {
                    // The follow button's content description holds the current state: "1" sends
                    // "2" to the presenter and anything else sends "1". showMessage then rewrites
                    // the description from the server status.
                    if (textView.getContentDescription().toString().equals("1")) {
                        presenter.followUser(info.getId(), "2");
                    } else {
                        presenter.followUser(info.getId(), "1");
                    }
                }

            }
        });
        otherInfoDialog.show();
    }

    @Override
    public void showMessage(String status, String msg) {
        // The follow UI is updated only on the most recently created user card; status "1" hides
        // the plus icon and records "1", and any other status shows the icon and records "0".
        if (otherInfoDialog != null) {
            ImageView jiaImg = otherInfoDialog.findViewById(R.id.jia);
            TextView followTxt = otherInfoDialog.findViewById(R.id.gz_btn);
            if (status.equals("1")) {
                jiaImg.setVisibility(View.GONE);
                followTxt.setText("取消关注");
                followTxt.setContentDescription(status);
            } else {
                jiaImg.setVisibility(View.VISIBLE);
                followTxt.setText("关注");
                followTxt.setContentDescription("0");
            }
        }
    }

    //推流失败提示
    private void showPushFailedDialog(String msg) {
        // An empty message falls back to the default push-failed text. Confirm finishes the
        // activity, while cancel only dismisses the dialog.
        DialogUtils.createConfirmDialog(context, "提示", TextUtils.isEmpty(msg) ? "推流失败，请重新开播" : msg, "我知道了", "", true, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                activity.finish();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    //返回键
    public void showRefresh() {
        // Confirming sets streamOk and asks the presenter to stop the push; the outcome comes back
        // through showStopPush.
        DialogUtils.createConfirmDialog(context, "提示", "确定要结束直播？", "确定", "取消", true, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                streamOk = true;
                presenter.stopPush();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Override
    public void showStopPush(StopPushBean stopPushBean, int type) {
        // Type 1 stops the push, opens CloseLiveActivity with the result and finishes; type 2
        // stops and finishes; type 0 resets streamOk so the end-live request can be made again;
        // any other type does nothing.
        if (type == 1) {
            playerManager.stopPush();
            context.startActivity(new Intent(context, CloseLiveActivity.class).putExtra("data", stopPushBean));
            activity.finish();
        } else if (type == 2) {
            playerManager.stopPush();
            activity.finish();
        } else if (type == 0) {
            streamOk = false;
        }

    }

    @Override
    public void showLiveStatus(boolean success, String msg) {
        if (!success) {
            // Retry calls startLive again with the final flag true, and "退出直播" takes the same stop
            // path as the back-button dialog.
            DialogUtils.createConfirmDialog(context, "提示", TextUtils.isEmpty(msg) ? "出现错误" : msg, "重试", "退出直播", false, new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    presenter.startLive("status", "ing", true);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    streamOk = true;
                    presenter.stopPush();
                }
            }).show();
        }
    }

    @Override
    public void hideLoading() {
        // This override sends the "status"/"ing" startLive request with the final flag false
        // instead of hiding a loading view.
        presenter.startLive("status", "ing", false);
    }

    @Override
    public void showList(String pkNo, int page, SmartRefreshLayout refreshLayout) {
        // Loads a page of the PK list for the given pkNo with the final flag false, paging through
        // the supplied refresh layout.
        presenter.loadLivePk(pkNo, page, "live_user", false, refreshLayout);
    }

    @Override
    public void showPkItem(LivePkBean.Iteam data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getUser_id())) {
                // Selecting a PK entry sends that user's id to updateLiveInfo with "3" and "1";
                // entries without a user id are ignored.
                presenter.updateLiveInfo(data.getUser_id(), "3", "1", true);
            }
        }
    }

    @Override
    public void showSong(Song song) {
        // Background music volume is set to 100 before each play. When playBgm returns false, a
        // retry toast is shown and musicPath keeps the failed path.
        if (song != null) {
            String music = song.path;
            if (!TextUtils.isEmpty(music)) {
                musicPath = music;
                playerManager.setBgmVolume(100);
                boolean res = playerManager.playBgm(musicPath);
                if (!res) {
                    showToast("音乐播放失败，请重试");
                }
            }
        }
    }

    @Override
    public void onMessage(String roomId, String userId) {
        // The kick request is sent only when both ids are non-empty; otherwise a user-not-found
        // toast is shown.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            presenter.kickUser(roomId, userId);
        } else {
            showToast("操作失败，未找到该用户信息");
        }
    }

    @Override
    public void onMessageWithExtra(String uid, String touid, String msg) {
        // A report is sent only when the sender, the target and the message are all non-empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(touid) && !TextUtils.isEmpty(msg)) {
            presenter.reportLive(uid, touid, msg);
        } else {
            showToast("操作失败，未找到该用户信息");
        }
    }

    @Override
    public void onNotice(String uid, String touid) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(touid)) {
            // An unban is sent only when both ids are non-empty.
            presenter.unbanUser(uid, touid);
        } else {
            showToast("操作失败，未找到该用户信息");
        }
    }

    public void setUserRole(String pkUserId, String admin, String pkStatis) {
        presenter.updateLiveInfo(pkUserId, admin, pkStatis, true);
    }

    public void openActionDetail2(String message) {
        DialogUtils.createConfirmDialog(context, "提示", message, "确定", "取消", true, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Confirming sends the inherited pkUserId with "3" and "5"; with no PK user set,
                // the dialog just closes.
                if (pkUserId != null) {
                    setUserRole(pkUserId, "3", "5");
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

    public void sendRoomNotice(String notice) {
        // The notice and the room id are handed to the presenter's getLiveOtherInfo request.
        presenter.getLiveOtherInfo(notice, roomId);
    }

    //美颜
    private void showBeautyPanel() {
        // The beauty manager can be null before it is ready; in that case only a toast is shown.
        TiSDKManager tiSDKManager = playerManager.getBeautyManager();
        if (tiSDKManager == null) {
            showToast("美颜初始化中...");
            return;
        }
        if (beautyPanel == null) {
            beautyPanel = new TiPanelLayout(context);
            beautyPanel.init(tiSDKManager);
        }

        if (rootView != null && beautyPanel != null) {
            // The panel is detached from any previous parent before it is added again, because
            // Android throws IllegalStateException when a view that already has a parent is added.
            if (beautyPanel.getParent() != null) {
                ((ViewGroup) (beautyPanel.getParent())).removeView(beautyPanel);
            }

            beautyPanel.show();

            // -1 is MATCH_PARENT, so the panel covers the whole root layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);

            ((ViewGroup) rootView).addView(beautyPanel, layoutParams);
        }
    }

    private void checkStoragePermission() {
        // Runtime permission requests exist only from Android M; older versions load the music
        // list directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest.with(activity)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new PermissionResultCallback() {
                        @Override
                        public void onResults(Map<String, PermissionState> results) {
                            if (results != null) {
                                PermissionState readStorageState = results.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                                PermissionState writeStorageState = results.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // The list loads only when both read and write are granted. A
                                // denied read shows a toast, but a denied write alone shows
                                // nothing.
                                boolean granted = PermissionState.GRANT == readStorageState
                                        && PermissionState.GRANT == writeStorageState;
                                if (granted) {
                                    loadMusicList();
                                } else if (readStorageState != PermissionState.GRANT) {
                                    showToast(CommonUtils.getStringById(R.string.storage_pession));
                                }
                            }
                        }
                    });
        } else {
            loadMusicList();
        }
    }

    public void updatePkUserState() {
        // A missing PK user is sent as "0", together with "3", "7" and the final flag false.
        presenter.updateLiveInfo(pkUserId == null ? "0" : pkUserId, "3", "7", false);
    }


    private void loadMusicList() {
        if (songList != null) {
            showMusicDialog();
        } else {
            // The scan runs only on mounted external storage, starting from its root directory.
            // The loading indicator is dismissed in onFinished, not in onSuccess or onFailed.
            boolean canScan = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (canScan) {
                showLoading(CommonUtils.getStringById(R.string.wait));
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                CommonUtils.loadLocalSongs(rootPath, new CommonUtils.SongScanCallback() {
                    @Override
                    public void onSuccess(ArrayList<Song> _songList) {
                        if (destroyed)
                            return;

                        // The scan result is cached here, so later taps skip straight to
                        // showMusicDialog.
                        songList = _songList;
                        showMusicDialog();
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (destroyed)
                            return;

                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (destroyed)
                            return;

                        dismissLoading();
                    }
                });
            } else if (!canScan) {
                showToast("SD卡不存在");
            }
        }
    }

    public void showMusicDialog() {
        try {
            // The dialog instance is reused, and its arguments are replaced with the current song
            // list on each call.
            if (musicDialog == null) {
                musicDialog = new MusicDialog();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", songList);
            musicDialog.setListener(this);
            musicDialog.setArguments(bundle);
            if (!musicDialog.isAdded()) {
                musicDialog.show(fragmentManager2, "MusicFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //任务设置WEBVIEW
    private void openActionWebView() {
        ConfigBean conf = UserSession.getInstance().getConfig();
        if (conf != null && conf.getAction_a() != null) {
            String url = conf.getAction_a().getUrl();
            String title = conf.getAction_a().getName();
            if (!TextUtils.isEmpty(url)) {
                // The session id is appended as a token query parameter; a missing title falls
                // back to "任务设置", and an empty URL opens nothing.
                String completeUrl = url + "?token=" + UserSession.getInstance().getSessionId();
                context.startActivity(new Intent(context, TheWebViewActivity.class)
                        .putExtra("url", completeUrl)
                        .putExtra("title", title == null ? "任务设置" : title));
            }
        }
    }

    @OnClick({R.id.beaty_img, R.id.music_img, R.id.pk_img, R.id.camera_img, R.id.return_img, R.id.setting_img})
    @Override
    public void viewClick(View v) {
        // The base class handles its own buttons first; the switch below covers only the anchor
        // toolbar ids.
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.beaty_img:
                //美颜
                showBeautyPanel();
                break;
            case R.id.music_img:
                //音乐
                checkStoragePermission();
                break;
            case R.id.pk_img:
                //切磋
                if (CommonUtils.isFastClick()) {
                    // During a PK the button asks for confirmation to end it. Otherwise it loads
                    // page 1 of the PK list with the final flag true, and the result arrives in
                    // showPk.
                    if (inPk) {
                        openActionDetail2("确定结束当前PK？");
                    } else {
                        presenter.loadLivePk("", 1, "live_user", true, null);
                    }
                }
                break;
            case R.id.camera_img:
                //切换摄像头
                playerManager.switchCamera();
                break;
            case R.id.setting_img:
                //任务设置
                if (CommonUtils.isFastClick()) {
                    openActionWebView();
                }
                break;
            case R.id.return_img:
                // The return button always goes through the end-live confirmation instead of
                // leaving directly.
                showRefresh();
                break;
        }
    }
}
