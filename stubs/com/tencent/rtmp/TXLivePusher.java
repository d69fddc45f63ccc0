// Stand-in for Tencent LiteAV's TXLivePusher: camera preview and push settings are kept, but no
// licence key exists, so startPusher always fails its licence check (-5) and nothing is pushed.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXLivePusher {
    private TXLivePushConfig config;
    private ITXLivePushListener pushListener;
    private VideoCustomProcessListener processListener;
    private TXCloudVideoView previewView;
    private int videoQuality;
    private boolean frontCamera = true;
    private boolean mirror;
    private boolean mute;
    private String bgmPath;
    private float bgmVolume = 1.0f;

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        if (config == null) {
            config = new TXLivePushConfig();
        }
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        processListener = listener;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        // Only the quality is kept; both adjust flags are ignored, while the SDK uses them to let
        // bitrate and resolution follow the network.
        videoQuality = quality;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        // No camera is opened and nothing is drawn; the SDK starts the camera and renders its
        // preview into this view.
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** Licence-checked: answers -5 (licence verification failed), always. */
    public int startPusher(String url) {
        return -5;
    }

    public void stopPusher() {
    }

    public void stopScreenCapture() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean setMirror(boolean enable) {
        mirror = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean setBeautyFilter(int style, int beauty, int white, int ruddy) {
        // The style and levels are ignored and no filter is applied, unlike the SDK, which
        // beautifies the camera image.
        return true;
    }

    public boolean playBGM(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        bgmPath = path;
        return true;
    }

    public boolean stopBGM() {
        bgmPath = null;
        return true;
    }

    public boolean setBGMVolume(float volume) {
        bgmVolume = volume;
        return true;
    }
}
