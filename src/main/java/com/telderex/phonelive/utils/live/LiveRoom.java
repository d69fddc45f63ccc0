package com.telderex.phonelive.utils.live;

import android.content.Context;
import android.graphics.Bitmap;

import cn.tillusory.sdk.TiSDKManager;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Abstract facade over the live push and play SDK. Callers get it through create and never
 * construct a subclass themselves.
 */
public abstract class LiveRoom {

    /**
     * 创建 SDK 的实例
     * @param context 当前 Context
     * @param isMember true：允许播放成员流
     */
    public static LiveRoom create(Context context, boolean isMember) {
        // Always returns the shared TxLiveRoom singleton. isMember is stored on every call, so the
        // latest caller decides whether startMemberPlay works for everyone.
        return TxLiveRoom.getInstance(context, isMember);
    }

    /**
     * 推流
     *
     * @param tcUrl 推流地址
     * @param videoQulity 视频质量
     * @param pushCallback 推流结果回调，参见 {@link TxLiveRoom.PushCallback}
     */
    public abstract void startPush(String tcUrl, int videoQulity, TxLiveRoom.PushCallback pushCallback);

    /**
     * 结束推流
     *
     */
    public abstract void stopPush();

    /**
     * 开启预览
     *
     * @param isFrontCamera true：前置摄像头 false：后置摄像头
     * @param localVideoView SDK 内部的预览视频流承载控件
     */
    public abstract void startPreview(boolean isFrontCamera, TXCloudVideoView localVideoView);

    /**
     * 停止预览
     *
     */
    public abstract void stopPreview(TXCloudVideoView txCloudVideoView);

    /**
     * 切换前后置摄像头
     *
     */
    public abstract void switchCamera();

    /**
     * 设置静音
     *
     * @param isMute
     */
    public abstract void setMute(boolean isMute);

    /**
     * 设置暂停推流时显示的图片
     *
     * @param pauseBitmap
     */
    public abstract void setPauseImage(Bitmap pauseBitmap);

    /**
     * 播放背景音乐
     *
     * @param localPath
     * @return
     */
    public abstract boolean playBgm(String localPath);

    /**
     * 设置背景音乐音量
     *
     * @param progress
     */
    public abstract void setBgmVolume(int progress);

    /**
     * 开始播放直播流
     *
     * @param context
     * @param rendMode 视频画面渲染模式，1：按分辨率适配 其他：铺满
     * @param videoView SDK 内部的视频流承载控件
     * @param tcUrl 播放地址
     * @param playListener 拉流回调，参见 {@link com.tencent.rtmp.ITXLivePlayListener}
     * @return true：开始播放成功 false：失败
     */
    public abstract boolean startPlay(Context context, int rendMode, TXCloudVideoView videoView, String tcUrl, ITXLivePlayListener playListener);
    /**
     * 播放成员流
     *
     * @param videoView SDK 内部的视频流承载控件
     * @param tcUrl 成员播放地址
     * @param playListener 拉流回调，参见 {@link com.tencent.rtmp.ITXLivePlayListener}
     * @return true：开始播放成功 false：失败
     */
    public abstract boolean startMemberPlay(TXCloudVideoView videoView, String tcUrl, ITXLivePlayListener playListener);

    /**
     * 停止播放
     *
     */
    public abstract void stopPlay();

    /**
     * 暂停播放
     */
    public abstract void pausePlay();

    /**
     * 恢复播放
     */
    public abstract void resumePlay();

    /**
     * 推流端低画质模式
     *
     */
    public abstract void setLowQualityMode();
    /**
     * Returns the manager created by startPreview. It is null before the first preview and after
     * stopPush tears down a started push.
     */
    public abstract TiSDKManager getBeautyManager();
}
