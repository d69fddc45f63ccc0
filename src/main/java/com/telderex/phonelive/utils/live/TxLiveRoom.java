/*
 * Wraps one pusher and two players behind LiveRoom as a single shared instance. One TXLivePusher
 * publishes camera video, one TXLivePlayer plays the main stream, and a second TXLivePlayer plays
 * member streams. startPreview has to run before startPush: it tears down any earlier pusher and
 * beauty manager, then initPusher builds a fresh pusher whose custom texture hook passes each
 * camera frame through the TiSDKManager. Push progress comes from pusher events, goes through
 * PushListener on the main handler, and lands in pushState (1 after the start event, 0 after a
 * failure or a new preview, 2 once stopPush begins) and in the caller's PushCallback. Playback
 * keeps playing and paused flags so that pause, resume and stop only reach the player when they
 * apply.
 */
package com.telderex.phonelive.utils.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.TiSDKManagerBuilder;
import cn.tillusory.sdk.bean.TiDistortionEnum;
import cn.tillusory.sdk.bean.TiFilterEnum;
import cn.tillusory.sdk.bean.TiRockEnum;
import cn.tillusory.sdk.bean.TiRotation;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.utils.MainHandler;

import java.security.InvalidParameterException;

/**
 * 腾讯云
 */
public class TxLiveRoom extends LiveRoom {
    /**
     * The one shared instance, created lazily under the class lock in getInstance.
     */
    private static TxLiveRoom instance;
    /**
     * Static and overwritten on every getInstance call, even when the existing instance is reused,
     * so the latest caller's flag decides whether startMemberPlay does anything.
     */
    private static boolean memberMode = false;
    /**
     * The application context rather than the caller's, so the singleton keeps no Activity; it is
     * used to build the member player.
     */
    private Context appContext;

    /**
     * 美颜管理
     */
    private TiSDKManager beautyManager;

    /**
     * LivePusher 相关参数和回调
     */
    private TXLivePusher pusher;
    /**
     * Built by initPusher; stopPush clears its pause image.
     */
    private TXLivePushConfig pushConfig;
    /**
     * Replaced in each initPusher; startPush hands it the caller's callback before starting the
     * push.
     */
    private PushListener pushListener;

    /**
     * These defaults are copied into every new push config by initPusher and stopPreview.
     */
    private boolean autoRotate = true;
    private int previewState = 0;
    private boolean touchFocus = false;
    /**
     * The quality level given to setVideoQuality in initPusher and stopPreview; startPush and
     * setLowQualityMode apply their own levels without changing this field.
     */
    private int videoQuality = 2;

    /**
     * LivePlayer 相关参数
     */
    private TXCloudVideoView playerView;
    private TXLivePlayer player;
    private TXLivePlayConfig playConfig;
    /**
     * Set only when the SDK startPlay call returns 0; stopPlay, pausePlay and resumePlay touch the
     * player only while it is true.
     */
    private boolean playing;
    /**
     * Set by pausePlay and cleared by resumePlay or stopPlay, so repeated pause or resume calls
     * reach the player at most once per change.
     */
    private boolean paused;

    /**
     * LivePlayer 成员相关参数
     */
    private TXLivePlayer memberPlayer;

    /**
     * LivePusher 推流状态
     */
    private int pushState = 0;

    /**
     * LivePusher 错误码
     */
    private int licenseErrorCode = -5;
    /**
     * Codes reported through onPushError: licenseErrorCode when startPusher returns -5,
     * pushErrorCode when no pusher or listener exists yet.
     */
    private int pushErrorCode = -3;

    /**
     * 构造方法
     *
     * @param context 保存其 ApplicationContext
     */
    public TxLiveRoom(Context context) {

        // A null context fails here, before the next step dereferences it.
        if (context == null) {
            throw new InvalidParameterException("MLVBLiveRoom初始化错误：context不能为空！");
        }

        appContext = context.getApplicationContext();
    }

    /**
     *单例模式获取实例对象
     * @param context 上下文
     * @param isMember true：允许播放成员流
     */
    public static LiveRoom getInstance(Context context, boolean isMember) {
        memberMode = isMember;
        // Locking on the class makes the null check and the construction atomic, so concurrent
        // first calls still yield one instance; the context passed by any later call is ignored.
        synchronized (TxLiveRoom.class) {
            if (instance == null) {
                instance = new TxLiveRoom(context);
            }
            return instance;
        }
    }

    @Override
    public void startPush(final String tcUrl, final int videoQulity, final PushCallback pushCallback) {
        // The work is posted to the main handler, so this method returns before any result and
        // every callback arrives on that thread.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Both are created only by initPusher, through startPreview; without them the
                // caller gets pushErrorCode and no push is tried.
                if (pusher != null && pushListener != null) {
                    pushListener.setCallback(pushCallback);
                    // videoQulity applies to this push only; a later startPreview or stopPreview
                    // goes back to the videoQuality field.
                    pusher.setVideoQuality(videoQulity, false, false);
                    // A return of -5 is reported as a license failure. Other non-zero returns get
                    // no callback here, and success is reported later by PushListener when the
                    // start event arrives.
                    if (pusher.startPusher(tcUrl) == -5) {  // license校验
                        if (pushCallback != null) {
                            pushCallback.onPushError(licenseErrorCode, "推流失败(license 校验失败)");
                        }
                        pushState = 0;
                    }
                } else {
                    if (pushCallback != null) {
                        pushCallback.onPushError(pushErrorCode, "推流失败");
                    }
                    pushState = 0;
                }
            }
        });
    }

    @Override
    public void stopPush() {
        // Acts only after the start event set pushState to 1; before that, or after a failure
        // reset it to 0, the call does nothing and the pusher and preview keep running.
        if (pushState == 1) {
            // Marks the stop as under way so that a second call is ignored.
            pushState = 2;
            pusher.stopBGM();
            pusher.stopScreenCapture();
            // Detached first so that later pusher events no longer reach PushListener, which would
            // otherwise overwrite pushState and call the old callback.
            pusher.setPushListener(null);
            // The effects are turned off and the manager is destroyed and nulled before
            // stopPusher, so the texture hook from initPusher then finds null and returns frames
            // unprocessed.
            if (beautyManager != null) {
                beautyManager.setBeautyEnable(false);
                beautyManager.setFaceTrimEnable(false);
                beautyManager.setFilterEnum(TiFilterEnum.NO_FILTER);
                beautyManager.setDistortionEnum(TiDistortionEnum.NO_DISTORTION);
                beautyManager.setRockEnum(TiRockEnum.NO_ROCK);
                beautyManager.destroy();
                beautyManager = null;
            }
            pusher.stopPusher();
            pusher.stopCameraPreview(true);
            if (pushConfig != null) {
                pushConfig.setPauseImg(null);
            }
        }
    }

    @Override
    public void startPreview(boolean isFrontCamera, final TXCloudVideoView localVideoView) {
        // An earlier pusher is stopped and detached before initPusher replaces the field, so the
        // old instance is not left previewing or sending events.
        if (pusher != null) {
            pusher.setPushListener(null);
            pusher.setVideoProcessListener(null);
            pusher.stopPusher();
            pusher.stopCameraPreview(true);
            pushState = 0;
        }
        // Destroyed here because initPusher always builds a new manager.
        if (beautyManager != null) {
            beautyManager.destroy();
            beautyManager = null;
        }
        initPusher(isFrontCamera);
        if (pusher != null) {
            // A null view only skips this visibility change; startCameraPreview is still called
            // with it.
            if (localVideoView != null) {
                localVideoView.setVisibility(View.VISIBLE);
            }
            pusher.startCameraPreview(localVideoView);
        }
        previewState = 0;
    }

    /**
     * 推流结果回调
     */
    public interface PushCallback {
        /**
         * Called on the main thread when PushListener sees event 1002.
         */
        void onPushStarted();
        /**
         * errCode is either a pusher event code from PushListener or licenseErrorCode or
         * pushErrorCode from startPush.
         */
        void onPushError(int errCode, String errMsg);
        /**
         * Reported for event 1101; pushState is left unchanged.
         */
        void onNetBusy();
    }

    @Override
    public void setPauseImage(Bitmap bitmap) {
        if (pusher != null) {
            // Edits the pusher's current config and sets it back, so other settings are kept; the
            // pause flag is set to 3, the same value initPusher uses.
            TXLivePushConfig config = pusher.getConfig();
            config.setPauseImg(bitmap);
            config.setPauseFlag(3);
            pusher.setConfig(config);
        }
    }

    /**
     * Turns pusher events into PushCallback calls. initPusher makes a new one each time, so a
     * callback set by startPush lasts until the next startPreview.
     */
    private class PushListener implements ITXLivePushListener {
        private PushCallback callback = null;

        public void setCallback(PushCallback cb) {
            callback = cb;
        }

        @Override
        public void onPushEvent(final int event, Bundle param) {
            // Re-posted to the main handler so that pushState and the callbacks change on the same
            // thread as startPush.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 1002 sets pushState to 1 and reports the start; -1301, -1302, -1307 and
                    // -1313 reset it to 0 with an error; 1101 only signals a busy network; any
                    // other event is ignored.
                    if (event == 1002) {
                        pushState = 1;
                        if (callback != null) callback.onPushStarted();
                    } else if (event == -1301) {
                        pushState = 0;
                        if (callback != null) callback.onPushError(event, "推流失败(打开摄像头失败)");
                    } else if (event == -1302) {
                        pushState = 0;
                        if (callback != null) callback.onPushError(event, "推流失败(打开麦克风失败)");
                    } else if (event == -1307 || event == -1313) {
                        pushState = 0;
                        if (callback != null) callback.onPushError(event, "推流失败(网络断开)");
                    } else if (event == 1101) {
                        if (callback != null) callback.onNetBusy();
                    }
                }
            });
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (pusher != null) {
            pusher.setMute(isMute);
        }
    }

    /**
     * Builds a fresh config, pusher and beauty manager each time. It does not release earlier
     * ones, so startPreview tears those down before calling it.
     */
    protected void initPusher(boolean isFrontCamera) {
        pushConfig = new TXLivePushConfig();
        pushConfig.setFrontCamera(isFrontCamera);
        pushConfig.enableScreenCaptureAutoRotate(autoRotate);
        pushConfig.setPauseFlag(3);
        pushConfig.setTouchFocus(touchFocus);

        // Built with MyApplication's context, not appContext.
        pusher = new TXLivePusher(MyApplication.getContext());
        pusher.setConfig(pushConfig);
        pusher.setVideoQuality(videoQuality, false, false);
        pusher.setMirror(true);
        pusher.setBeautyFilter(0, 5, 3, 2);
        pushListener = new PushListener();
        pusher.setPushListener(pushListener);

        // The new manager starts enabled, with every skin setting at 0 and only eye magnifying
        // (50) and chin slimming (20) raised.
        beautyManager = new TiSDKManagerBuilder()
                .build();

        beautyManager.setBeautyEnable(true);
        beautyManager.setFaceTrimEnable(true);
        //美白
        beautyManager.setSkinWhitening(0);
        //磨皮
        beautyManager.setSkinBlemishRemoval(0);
        //嫩肤
        beautyManager.setSkinTenderness(0);
        //饱和度
        beautyManager.setSkinSaturation(0);
        //亮度
        beautyManager.setSkinBrightness(0);
        //大眼
        beautyManager.setEyeMagnifying(50);
        //瘦下巴
        beautyManager.setChinSlimming(20);
        // The custom process hook passes each camera texture through beautyManager before it is
        // encoded.
        pusher.setVideoProcessListener(new TXLivePusher.VideoCustomProcessListener(){
            @Override
            public void onTextureDestoryed(){
                if(beautyManager != null)
                    beautyManager.destroy();
            }
            @Override
            public int onTextureCustomProcess(int i, int i1, int i2){
                // Copied to a local so that stopPush clearing the field between the null check and
                // the render call cannot affect this frame.
                TiSDKManager manager = beautyManager;
                // With no manager, the incoming texture id i is returned, so frames pass through
                // unchanged.
                if (manager == null)
                    return i;
                return manager.renderTexture2D(i,i1,i2, TiRotation.CLOCKWISE_ROTATION_0,false);
            }
            @Override
            public void onDetectFacePoints(float[] floats){
            }
        });

    }

    @Override
    public TiSDKManager getBeautyManager() {
        // Null before startPreview and again after stopPush.
        return beautyManager;
    }

    @Override
    public void switchCamera() {
        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    @Override
    public void setBgmVolume(int progress) {
        if (pusher != null) {
            // progress is a percentage: 50 becomes 0.5 and 100 becomes 1.0.
            pusher.setBGMVolume(progress / 100.0F);
        }
    }

    /**
     * 播放背景音乐
     */
    @Override
    public boolean playBgm(String localPath) {
        // Returns false when no pusher exists yet.
        if (pusher != null) {
            return pusher.playBGM(localPath);
        }
        return false;
    }

    @Override
    public boolean startPlay(Context context, int rendMode, TXCloudVideoView videoView, String tcUrl, ITXLivePlayListener playListener) {

        // Each call builds a new player and config and replaces both fields.
        player = new TXLivePlayer(context);
        // 1 selects SDK render mode 1 and any other value selects 0, the two modes the interface
        // doc describes.
        if (rendMode == 1) {
            player.setRenderMode(1);
        } else {
            player.setRenderMode(0);
        }
        player.setRenderRotation(0);

        playConfig = new TXLivePlayConfig();
        // The cache time adapts on its own between the bounds 1 and 5.
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMinAutoAdjustCacheTime(1);
        playConfig.setMaxAutoAdjustCacheTime(5);
        player.setConfig(playConfig);

        playerView = videoView;
        player.setPlayListener(playListener);
        player.setPlayerView(playerView);
        // Started with play type 0; startMemberPlay uses 5.
        int result = player.startPlay(tcUrl, 0);
        if (result == 0) {
            playing = true;
            return true;
        } else {
            playing = false;
            return false;
        }
    }

    @Override
    public void stopPlay() {
        // The player is stopped only while playing, but the flags and the view are reset every
        // time, so a repeated call does no harm.
        if (player != null && playing) {
            player.stopRecord();
            player.setPlayListener(null);
            player.stopPlay(true);
        }
        playing = false;
        paused = false;
        if (playerView != null) {
            // The view is destroyed and dropped, so a later startPlay needs a view passed in
            // again.
            playerView.onDestroy();
            playerView = null;
        }
    }

    @Override
    public void pausePlay() {
        if (!paused) {
            // Only a playing stream is paused; otherwise paused stays false and a later resume
            // does nothing.
            if (playing && player != null) {
                paused = true;
                player.pause();
            }
        }
    }

    @Override
    public void resumePlay() {
        if (paused) {
            if (playing && player != null) {
                paused = false;
                player.resume();
            }
        }
    }

    @Override
    public void setLowQualityMode() {
        if (pusher != null) {
            // Sets quality level 4, then reads the pusher's current config and fixes resolution 0
            // and a bitrate of 800 with auto-adjust off. Because these settings come after
            // setVideoQuality, they are the last ones applied.
            pusher.setVideoQuality(4, true, true);
            TXLivePushConfig config = pusher.getConfig();
            config.setVideoResolution(0);
            config.setAutoAdjustBitrate(false);
            config.setVideoBitrate(800);
            pusher.setConfig(config);
        }
    }
    @Override
    public boolean startMemberPlay(TXCloudVideoView videoView, String tcUrl, ITXLivePlayListener playListener) {
        // Works only if the latest getInstance call passed isMember true; otherwise it returns
        // false and creates no player.
        if (memberMode) {
            // A new player on each call replaces memberPlayer, and stopPreview stops only the one
            // held last.
            memberPlayer = new TXLivePlayer(appContext);
            memberPlayer.setPlayerView(videoView);
            memberPlayer.enableHardwareDecode(true);
            memberPlayer.setRenderMode(0);
            memberPlayer.setPlayListener(playListener);
            // Member streams use play type 5, hardware decoding and render mode 0.
            int ret = memberPlayer.startPlay(tcUrl, 5);
            if (ret != 0) {
                LogUtils.log("播放成员地址 " + tcUrl + " 失败");
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void stopPreview(TXCloudVideoView txCloudVideoView) {
        // Puts the stored pushConfig and the videoQuality field back onto the pusher without
        // stopping it.
        if (pusher != null) {
            TXLivePushConfig config = new TXLivePushConfig();
            config.enableScreenCaptureAutoRotate(autoRotate);
            config.setPauseFlag(3);
            config.setTouchFocus(touchFocus);
            pusher.setConfig(pushConfig);
            pusher.setVideoQuality(videoQuality, false, false);
        }
        // Stops the member player but keeps the reference.
        if (memberPlayer != null) {
            memberPlayer.setPlayListener(null);
            memberPlayer.stopPlay(true);
        }
        // Destroys the given view; the camera preview itself is not stopped here.
        if (txCloudVideoView != null) {
            txCloudVideoView.onDestroy();
        }
    }
}
