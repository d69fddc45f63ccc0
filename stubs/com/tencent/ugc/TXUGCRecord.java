// Stand-in for Tencent LiteAV UGC's TXUGCRecord: camera preview and settings are kept, but no
// licence key exists, so starting a recording (startRecord, and resumeRecord which starts the next
// part) always fails its licence check (-5); no part is ever recorded.
package com.tencent.ugc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener recordListener;
    private VideoCustomProcessListener processListener;
    private TXRecordCommon.TXUGCSimpleConfig previewConfig;
    private TXCloudVideoView previewView;
    private int homeOrientation;
    private int renderRotation;
    private int recordSpeed = 2;
    private int aspectRatio;
    private boolean frontCamera = true;
    private String bgmPath;

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        processListener = listener;
    }

    /**
     * Empty body: no beauty effect is applied, unlike the SDK, which applies the given style and
     * levels to the preview.
     */
    public void setBeautyDepth(int style, int beauty, int white, int ruddy) {
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRecordSpeed(int speed) {
        recordSpeed = speed;
    }

    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        // No camera is opened, so the view stays blank; the SDK starts the camera and draws its
        // preview into the view.
        previewConfig = config;
        previewView = view;
        frontCamera = config == null || config.isFront;
        return 0;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    /** Licence-checked: answers -5 (licence verification failed), always. */
    public int startRecord(String videoPath, String partsPath, String coverPath) {
        return -5;
    }

    /** Starts the next part, licence-checked like startRecord: answers -5, always. */
    public int resumeRecord() {
        return -5;
    }

    /** Nothing is recording: answers -1. */
    public int pauseRecord() {
        return -1;
    }

    /** Nothing is recording: answers -1 and reports nothing. */
    public int stopRecord() {
        return -1;
    }

    /** Answers the music's length in ms as far as known here: 0 for an existing file, -1 otherwise. */
    public int setBGM(String path) {
        if (path == null || !new File(path).isFile()) {
            bgmPath = null;
            return -1;
        }
        bgmPath = path;
        return 0;
    }

    public boolean playBGMFromTime(int startMs, int endMs) {
        // Nothing is played: this only answers whether setBGM accepted a file, while the SDK plays
        // the set music over the given range.
        return bgmPath != null;
    }

    public boolean pauseBGM() {
        return bgmPath != null;
    }

    public boolean resumeBGM() {
        return bgmPath != null;
    }

    public boolean stopBGM() {
        return true;
    }

    /** The stand-in camera cannot zoom. */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int zoom) {
        return false;
    }

    public boolean switchCamera(boolean front) {
        frontCamera = front;
        return true;
    }

    /** The stand-in camera has no torch. */
    public boolean toggleTorch(boolean enable) {
        return false;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
        recordListener = null;
        processListener = null;
        previewView = null;
        bgmPath = null;
    }
}
