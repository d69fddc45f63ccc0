/*
 * Runs a short-video capture screen: a camera preview with beauty processing, recording in
 * segments that can be paused and resumed, background music, speed, aspect ratio, pinch zoom and
 * torch, and a hand-off to the edit screen. The public entry points are startPreview,
 * pausePreview, handleBack, handleActivityResult and release, and initViews must run first because
 * it binds the views and creates the recorder. Clicks go through viewClick and change a set of
 * shared flags (recordStarted, recordPaused, previewStarted, partMarked, torchOn). The recorder
 * callbacks onRecordProgress and onRecordComplete read those same flags. Confirming stops the
 * recorder, and a successful onRecordComplete starts VideoPreProcessActivity with the output paths
 * and then tears everything down.
 */
package com.telderex.phonelive.mvp.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.TiSDKManagerBuilder;
import cn.tillusory.sdk.bean.TiDistortionEnum;
import cn.tillusory.sdk.bean.TiFilterEnum;
import cn.tillusory.sdk.bean.TiRockEnum;
import cn.tillusory.sdk.bean.TiRotation;
import cn.tillusory.tiui.TiPanelLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.activity.VideoPreProcessActivity;
import com.telderex.phonelive.activity.VideoRecordActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.EmptyContract;
import com.telderex.phonelive.mvp.presenter.PlaceholderPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;
import com.telderex.phonelive.weight.ComposeRecordBtn;
import com.telderex.phonelive.weight.RecordProgressView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Is the view layer for the recording screen and the listener for the recorder, for pinch
 * gestures, for touches on the preview mask and for the recorder's progress and completion
 * callbacks.
 */
public class VideoRecordView extends BaseUiView
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        TXRecordCommon.ITXVideoRecordListener, EmptyContract.EmptyView {

    /**
     * Shortest allowed total length in milliseconds; the confirm button stays disabled until the
     * recorded time reaches this, and it is passed to both the progress bar and the preview
     * config.
     */
    public static int       minDuration       = 5 * 1000; //视频最短时间 单位ms
    public static int       maxDuration       = 30 * 1000; //视频最大时长   单位ms
    /**
     * Quality level handed to the preview config; onRecordComplete maps 0, 1 and 2 to the
     * "resolution" extra and a matching bitRate.
     */
    private int             videoQuality      = 2;
    /**
     * True from a successful startNewRecord until confirmRecord or a failed completion; it stays
     * true while recording is paused.
     */
    private boolean         recordStarted     = false;
    private boolean         previewStarted    = false; //预览开启状态
    /**
     * Only meaningful while recordStarted is true; toggleRecord and handleBack branch on the pair
     * of flags.
     */
    private boolean         recordPaused      = false;
    private boolean         frontCamera       = true;
    private boolean         touchFocus        = false;
    private boolean         needEdit          = false;
    /**
     * Time of the last accepted record-button press, used by toggleRecord for both its 200 ms
     * guard and its 3 s no-data guard.
     */
    private long            lastClickTime;
    /**
     * Speed index sent to the recorder; the radio group maps slowest through fastest to 0 through
     * 4, and 2 matches the button checked at start.
     */
    private int             recordSpeed       = 2;
    private AudioManager    audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private TiSDKManager tiSDK;
    //--------BGM片段----------------------------
    private String          bgmPath;
    private String          mBGMId;
    /**
     * Music file that is currently loaded into the recorder, compared with bgmPath on resume to
     * decide between loading a new track and resuming the old one.
     */
    private String          lastBgmPath;
    /**
     * Value returned by setBGM in startNewRecord and used as the end point when the track is
     * played from the start.
     */
    private int             bgmDuration;
    //-----视频比例-
    private int             aspectRatio          = 0;
    /**
     * Tracks whether the ratio panel has been slid in; every show or hide path must flip it so the
     * next toggle animates the right way.
     */
    private boolean         aspectPanelOpen = false; //比例面板开启状态

    /**
     * Cleared each time a segment starts and set by the first progress callback, so toggleRecord
     * can refuse a pause that would produce an empty segment.
     */
    private boolean hasRecordedData = false;
    /**
     * Last result from the recorder; its retCode decides between the failure toast and the
     * hand-off to the edit screen.
     */
    private TXRecordCommon.TXRecordResult recordResult;
    private long recordedDuration;
    private TXUGCRecord     ugcRecord;
    @BindView(R.id.rl_preview)
    RelativeLayout          mAllView;
    @BindView(R.id.compose_record_btn)
    ComposeRecordBtn        mComposeRecordBtn;
    @BindView(R.id.progress_time)
    TextView                mProgressTime;
    @BindView(R.id.btn_delete_last_part)
    ImageView               mIvDeleteLastPart;
    @BindView(R.id.record_progress)
    RecordProgressView      mRecordProgressView;
    @BindView(R.id.btn_confirm)
    ImageView               mIvConfirm;
    @BindView(R.id.iv_scale)
    ImageView               mIvScale;
    @BindView(R.id.btn_torch)
    ImageView               mIvTorch;
    @BindView(R.id.iv_beauty)
    ImageView               mIvBeauty;
    @BindView(R.id.img)
    ImageView               mChaImg;
    @BindView(R.id.video_view)
    TXCloudVideoView        mVideoView;
    @BindView(R.id.mask_layout)
    FrameLayout             mMaskLayout;
    @BindView(R.id.iv_scale_mask)
    ImageView               mIvScaleMask;
    @BindView(R.id.rg_record_rate)
    RadioGroup              mRadioGroup;
    @BindView(R.id.rb_normal)
    RadioButton             mRbNormal;
    @BindView(R.id.rl_aspect_select)
    LinearLayout            mRlAspectSelect;
    @BindView(R.id.iv_scale_first)
    ImageView               mIvAspectSelectFirst;
    @BindView(R.id.iv_scale_second)
    ImageView               mIvAspectSelectSecond;
    @BindView(R.id.iv_music_mask)
    ImageView               mIvMusicMask;
    @BindView(R.id.rl_wy_record)
    RelativeLayout          mRecordRel;
    /**
     * Scale factor seen at the previous scale event; onScale subtracts it from the current factor
     * to get the change since then.
     */
    private float lastScaleFactor;
    /**
     * Zoom as a fraction from 0 to 1, kept across gestures and scaled by the camera's maximum zoom
     * before it is applied.
     */
    private float zoomLevel;
    /**
     * Ratio indexes shown in the two slots of the panel; updateAspectIcons sets them to the two
     * ratios that are not current, so a tap on a slot passes its index to setAspectRatio.
     */
    private int aspectFirst;
    private int aspectSecond;
    /**
     * Request code shared by openMusicPicker and the matching case in handleActivityResult.
     */
    private final int musicRequestCode = 10;
    /**
     * Set only in onRecordComplete from videoQuality and sent as the "record_config_bite_rate"
     * extra.
     */
    private int bitRate;

    private ScaleGestureDetector scaleDetector;
    private PlaceholderPresenter  presenter;
    private VideoRecordActivity   recordActivity;

    /**
     * The cast means this view can only be built with a VideoRecordActivity as its context, and
     * that activity is what the permission requests are made against.
     */
    public VideoRecordView(Context context) {
        super(context);
        recordActivity = (VideoRecordActivity) context;
    }

    /**
     * The cast accepts only a PlaceholderPresenter; any other BasePresenter throws
     * ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (PlaceholderPresenter) presenter;
    }

    @Override
    public void initViews() {
        // Binding has to come first, since every later step uses the bound views.
        ButterKnife.bind(this, rootView);
        // Obtains the recorder against the application context and sets its own beauty parameters
        // before the custom processing hook is installed.
        ugcRecord = TXUGCRecord.getInstance(MyApplication.getInstance());
        ugcRecord.setBeautyDepth(1, 0, 0, 0);

        // The beauty SDK must exist before the process listener is set, because the listener calls
        // it for every frame.
        initBeautySdk();
        ugcRecord.setVideoProcessListener(new TXUGCRecord.VideoCustomProcessListener() {
            @Override
            public int onTextureCustomProcess(int textureId, int width, int height) {
                // Each camera texture goes through the beauty SDK, and the texture id it returns
                // is what the recorder renders and records.
                return tiSDK.renderTexture2D(textureId, width, height, TiRotation.CLOCKWISE_ROTATION_0, false);
            }

            @Override
            public void onDetectFacePoints(float[] floats) {

            }

            @Override
            public void onTextureDestroyed() {

            }
        });

        // Pushes the back button below the status bar by adding the status bar height to its top
        // margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChaImg.getLayoutParams();
        params.topMargin = CommonUtils.getStatusBarHeight(activity);
        mChaImg.setLayoutParams(params);
        // Touches on the preview mask go to onTouch, which feeds two-finger gestures to the scale
        // detector.
        mMaskLayout.setOnTouchListener(this);

        mRecordProgressView.setMaxDuration(maxDuration);
        mRecordProgressView.setMinDuration(minDuration);


        // The normal button is checked before the listener is attached, so that initial check does
        // not fire a speed change.
        mRbNormal.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps the chosen button to a speed index and applies it at once; recordSpeed is
                // kept so startCameraPreview can apply it again when the preview restarts.
                if (i == R.id.rb_fast) {
                    recordSpeed = 3;
                } else if (i == R.id.rb_fastest) {
                    recordSpeed = 4;
                } else if (i == R.id.rb_normal) {
                    recordSpeed = 2;
                } else if (i == R.id.rb_slow) {
                    recordSpeed = 1;
                } else if (i == R.id.rb_slowest) {
                    recordSpeed = 0;
                }
                ugcRecord.setRecordSpeed(recordSpeed);
            }
        });
        // Created after the listener is set up; onTouch uses it only for events with two or more
        // pointers.
        scaleDetector = new ScaleGestureDetector(context, this);

        // Shows the icons for the default ratio 0 before the user opens the panel.
        updateAspectIcons();
    }

    /**
     * Builds the beauty SDK with beauty and face trim on and sets the starting levels;
     * releaseResources turns these off and destroys it.
     */
    private void initBeautySdk() {
        tiSDK = new TiSDKManagerBuilder().build();
        tiSDK.setBeautyEnable(true);
        tiSDK.setFaceTrimEnable(true);
        tiSDK.setSkinWhitening(0);
        tiSDK.setSkinBlemishRemoval(50);
        tiSDK.setSkinTenderness(0);
        tiSDK.setSkinSaturation(0);
        tiSDK.setSkinBrightness(0);
        tiSDK.setEyeMagnifying(50);
        tiSDK.setChinSlimming(20);
    }


    /**
     * Refreshes the ratio icons and orientation, then opens the camera, asking first on Android
     * 6.0 and later for camera, microphone and storage.
     */
    public void startPreview() {
        updateAspectIcons();
        updateOrientation();
        // Below API 23 permissions are granted at install time, so the preview starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PermissionRequest.with(recordActivity)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .permissions(Permission.PermissionType.STORAGE)
                    .request(new PermissionResultCallback() {
                        @Override
                        public void onResults(Map<String, PermissionState> pers) {
                            if (pers != null) {
                                PermissionState audioResult = pers.get(Manifest.permission.RECORD_AUDIO);
                                PermissionState videoResult = pers.get(Manifest.permission.CAMERA);
                                PermissionState p1 = pers.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                                PermissionState p2 = pers.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // Preview starts only when all four permissions are granted;
                                // otherwise one toast is shown for each denied group and the
                                // preview stays closed.
                                if (audioResult == PermissionState.GRANT && videoResult == PermissionState.GRANT
                                        && p1 == PermissionState.GRANT && p2 == PermissionState.GRANT) {
                                    // 允许音频和视频权限，执行相关操作
                                    startCameraPreview();
                                } else {
                                    if (videoResult != PermissionState.GRANT) {
                                        showToast(CommonUtils.getStringById(R.string.camera_pession));
                                    }
                                    if (audioResult != PermissionState.GRANT) {
                                        showToast(CommonUtils.getStringById(R.string.record_audio_pession));
                                    }
                                    if (p1 != PermissionState.GRANT || p2 != PermissionState.GRANT) {
                                        showToast(CommonUtils.getStringById(R.string.storage_pession));
                                    }
                                }
                            }
                        }
                    });
        } else {
            // On older platforms the preview opens without a permission round trip.
            startCameraPreview();
        }
    }

    /**
     * Stops the camera preview, resets the torch, pauses a running recording and pauses the music,
     * so the state can later be resumed by startPreview.
     */
    public void pausePreview() {
        if (ugcRecord != null) {
            ugcRecord.stopCameraPreview();
            previewStarted = false;
            // Stopping the preview turns the light off, so the flag and icon are reset; the torch
            // stays disabled on the front camera and shows its off state on the back camera.
            if (torchOn) {
                torchOn = false;
                if (frontCamera) {
                    mIvTorch.setImageResource(R.drawable.ugc_torch_disable);
                    mIvTorch.setEnabled(false);
                } else {
                    mIvTorch.setImageResource(R.drawable.selector_torch_close);
                    mIvTorch.setEnabled(true);
                }

            }
        }
        // Only a segment that is running is paused; a paused or idle recorder is left as it is.
        if (recordStarted && !recordPaused) {
            pauseRecord();
        }
        // Music is paused even when no recording is running.
        if (ugcRecord != null) {
            ugcRecord.pauseBGM();
        }
    }

    /**
     * Display rotation, and the orientation and render rotation derived from it and given to the
     * recorder.
     */
    private int rotation = Surface.ROTATION_90;
    private int homeOrientation = 1;
    private int renderRotation  = 0;

    /**
     * Reads the display rotation and converts it to the recorder's home orientation; render
     * rotation is always reset to 0.
     */
    protected void updateOrientation() {
        rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        renderRotation = 0;
        homeOrientation = 1;
        // ROTATION_0 gives 1, ROTATION_90 gives 0, ROTATION_180 gives 3 and ROTATION_270 gives 2;
        // any other value keeps the default 1.
        switch (rotation) {
            case Surface.ROTATION_0:
                homeOrientation = 1;
                break;
            case Surface.ROTATION_90:
                homeOrientation = 0;
                break;
            case Surface.ROTATION_180:
                homeOrientation = 3;
                break;
            case Surface.ROTATION_270:
                homeOrientation = 2;
                break;
            default:
                break;
        }
        // The recorder may already be released here, so the values are only pushed when it exists;
        // startCameraPreview pushes them again.
        if (ugcRecord != null) {
            ugcRecord.setHomeOrientation(homeOrientation);
            ugcRecord.setRenderRotation(renderRotation);
        }
    }

    /**
     * Opens the camera into mVideoView with the stored quality, duration, camera, speed and ratio
     * settings, once per preview.
     */
    private void startCameraPreview() {
        // The torch control starts disabled each time this runs, even when the preview is already
        // open.
        mIvTorch.setImageResource(R.drawable.ugc_torch_disable);
        mIvTorch.setEnabled(false);
        // The guard stops a second preview from being started when startPreview runs again, for
        // example after a permission grant; pausePreview and releaseResources clear the flag.
        if (previewStarted) {
            return;
        }
        previewStarted = true;
        ugcRecord.setVideoRecordListener(this);
        ugcRecord.setHomeOrientation(homeOrientation);
        ugcRecord.setRenderRotation(renderRotation);
        TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
        simpleConfig.videoQuality = videoQuality;
        simpleConfig.minDuration = minDuration;
        simpleConfig.maxDuration = maxDuration;
        simpleConfig.isFront = frontCamera;
        simpleConfig.touchFocus = touchFocus;
        simpleConfig.needEdit = needEdit;
        // Speed and ratio are applied around the preview start so a restarted preview keeps the
        // user's choices.
        ugcRecord.setRecordSpeed(recordSpeed);
        ugcRecord.startCameraSimplePreview(simpleConfig, mVideoView);
        ugcRecord.setAspectRatio(aspectRatio);
    }

    /**
     * Handles the back button depending on the recording state.
     */
    public void handleBack() {
        if (!recordStarted) {
            releaseResources();
            activity.finish();
        }
        // When recording is paused, every segment is deleted and the screen closes; while a
        // segment is running, the first back press only pauses it.
        if (recordPaused) {
            if (ugcRecord != null) {
                ugcRecord.getPartsManager().deleteAllParts();
            }
            releaseResources();
            activity.finish();
        } else {
            pauseRecord();
        }
    }

    /**
     * Pauses the current segment and unlocks the controls: the delete button becomes active, audio
     * focus is released and the speed buttons show again.
     */
    private void pauseRecord() {
        mComposeRecordBtn.pauseRecord();
        recordPaused = true;
        mIvDeleteLastPart.setImageResource(R.drawable.selector_delete_last_part);
        mIvDeleteLastPart.setEnabled(true);
        if (ugcRecord != null) {
            // Music is paused only if a track was loaded by a start or resume.
            if (!TextUtils.isEmpty(lastBgmPath)) {
                ugcRecord.pauseBGM();
            }
            ugcRecord.pauseRecord();
        }
        // Focus is dropped so other apps can play audio while recording is paused; resumeRecord
        // asks for it again.
        abandonAudioFocus();
        mRadioGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Works on recorder events by number: event 1 closes the current segment on the progress bar,
     * and events 3 and 4 show the camera and microphone failure toasts.
     */
    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Callbacks that arrive after release are ignored so no views are touched once they are
        // torn down.
        if (released) return;
        if (event == 1) {
            mRecordProgressView.completePart();
        } else if (event == 3) {
            showToast("摄像头打开失败，请检查权限");
        } else if (event == 4) {
            showToast("麦克风打开失败，请检查权限");
        }
    }

    /**
     * Updates the bar and the timer for the total recorded time and enables confirm once the
     * minimum is reached.
     */
    @Override
    public void onRecordProgress(long milliSecond) {
        if (released) return;
        if (mRecordProgressView == null) {
            return;
        }
        // The cast to int is fine here because the total never goes beyond maxDuration.
        mRecordProgressView.setProgress((int) milliSecond);
        float recordTime = milliSecond / 1000f;
        // The time is rounded for display while the minimum check uses the exact value; at 4600 ms
        // the timer shows 00:05 but 4.6 is below 5.0, so confirm stays disabled.
        int convertTime = Math.round(recordTime);
        mProgressTime.setText(String.format(Locale.CHINA, "00:%02d", convertTime));
        if (recordTime < minDuration / 1000f) {
            mIvConfirm.setImageResource(R.drawable.ugc_confirm_disable);
            mIvConfirm.setEnabled(false);
        } else {
            mIvConfirm.setImageResource(R.drawable.selector_record_confirm);
            mIvConfirm.setEnabled(true);
        }
        // Marks that this segment has real data, which lets toggleRecord pause it.
        hasRecordedData = true;
    }

    /**
     * Runs after stopRecord; the loading dialog shown by the confirm click is dismissed here in
     * both the failure and success cases.
     */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        if (released) return;
        dismissLoading();
        recordResult = result;
        // A negative retCode means failure: recording goes back to not started, the timer shows
        // the duration of the kept segments and the reason is shown in a toast.
        if (recordResult.retCode < 0) {
            recordStarted = false;
            if (ugcRecord != null) {
                int time = ugcRecord.getPartsManager().getDuration() / 1000;
                mProgressTime.setText(String.format(Locale.CHINA, "00:%02d", time));
            }
            showToast("录制失败，原因：" + recordResult.descMsg);
        } else {
            // On success the total duration is read before the segments are deleted, because
            // deleting them resets it.
            recordedDuration = ugcRecord.getPartsManager().getDuration();
            if (ugcRecord != null) {
                ugcRecord.getPartsManager().deleteAllParts();
            }
            Intent intent = new Intent(context, VideoPreProcessActivity.class);
            // Each quality level gives its own resolution extra and bitRate; for any other value
            // no resolution extra is added and bitRate keeps its previous value.
            if (videoQuality == 0) {
                intent.putExtra("resolution", 0);
                bitRate = 2400;
            } else if (videoQuality == 1) {
                intent.putExtra("resolution", 1);
                bitRate = 6500;
            } else if (videoQuality == 2) {
                intent.putExtra("resolution", 2);
                bitRate = 9600;
            }
            CommonUtils.deleteRecursively(recordResult.coverPath);
            intent.putExtra("record_config_bite_rate", bitRate);
            intent.putExtra("type", 3);
            intent.putExtra("key_video_editer_path", recordResult.videoPath);
            intent.putExtra("coverpath", recordResult.coverPath);
            // The music id goes along with the video so the edit screen gets the track that was
            // used.
            intent.putExtra("mBGMId", mBGMId);
            context.startActivity(intent);
            // The recorder and beauty SDK are released before this screen closes, after the edit
            // screen has been started.
            releaseResources();
            activity.finish();
        }
    }

    /**
     * Slides the ratio panel in or out based on the current flag, then flips the flag.
     */
    private void toggleAspectPanel() {
        if (!aspectPanelOpen) {
            showAspectPanel();
        } else {
            hideAspectPanel();
        }
        aspectPanelOpen = !aspectPanelOpen;
    }

    /**
     * Slides the panel left by the divider size over 80 ms and hides it only when the animation
     * ends, so it stays visible while it moves.
     */
    private void hideAspectPanel() {
        float objectY = context.getResources().getDimension(R.dimen.ugc_aspect_divider);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlAspectSelect, "translationX", 0, -objectY);
        animator.setDuration(80);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mRlAspectSelect.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Makes the panel visible as soon as the animation starts, then slides it from the hidden
     * offset back to 0 over 80 ms.
     */
    private void showAspectPanel() {
        float objectY = context.getResources().getDimension(R.dimen.ugc_aspect_divider);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlAspectSelect, "translationX", -objectY, 0);
        animator.setDuration(80);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mRlAspectSelect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }


    /**
     * 设置显示比例并更换按钮图标
     *
     */
    private void setAspectRatio(int mAspectRatio) {
        // Does nothing while the recorder is released; otherwise it closes the panel, sends an
        // index of 0, 1 or 2 to the recorder and updates the icons. Any other index is stored but
        // not sent.
        if (ugcRecord != null) {
            toggleAspectPanel();
            aspectRatio = mAspectRatio;
            if (aspectRatio == 0) {
                ugcRecord.setAspectRatio(0);
            } else if (aspectRatio == 1) {
                ugcRecord.setAspectRatio(1);
            } else if (aspectRatio == 2) {
                ugcRecord.setAspectRatio(2);
            }
            updateAspectIcons();
        }
    }

    /**
     * Shows the current ratio on the main button and puts the other two ratios into the panel
     * slots. For example, when ratio 2 is active the slots offer 1 and 0, and tapping the first
     * one switches to ratio 1.
     */
    private void updateAspectIcons() {
        if (aspectRatio == 0) {
            mIvScale.setImageResource(R.drawable.icon_screen_16_9);
            aspectFirst = 2;
            mIvAspectSelectFirst.setImageResource(R.drawable.icon_screen_1_1);
            aspectSecond = 1;
            mIvAspectSelectSecond.setImageResource(R.drawable.icon_screen_4_3);
        } else if (aspectRatio == 2) {
            mIvScale.setImageResource(R.drawable.icon_screen_1_1);
            aspectFirst = 1;
            mIvAspectSelectFirst.setImageResource(R.drawable.icon_screen_4_3);
            aspectSecond = 0;
            mIvAspectSelectSecond.setImageResource(R.drawable.icon_screen_16_9);
        } else {
            mIvScale.setImageResource(R.drawable.icon_screen_4_3);
            aspectFirst = 2;
            mIvAspectSelectFirst.setImageResource(R.drawable.icon_screen_1_1);
            aspectSecond = 0;
            mIvAspectSelectSecond.setImageResource(R.drawable.icon_screen_16_9);
        }
    }

    /**
     * Moves the recorder between starting, pausing and resuming, guarded by a 200 ms gap between
     * accepted presses.
     */
    private void toggleRecord() {
        long curTime = System.currentTimeMillis();
        // Presses closer than 200 ms to the last accepted one are dropped and do not move
        // lastClickTime.
        if (curTime - lastClickTime < 200) {
            return;
        }
        // A paused session with no kept segments starts a new file, and a paused session with
        // segments resumes.
        if (recordStarted) {
            if (recordPaused) {
                if (ugcRecord == null) {
                    return;
                }
                // Segments can run out after deleteLastPart2 removes all of them, so resuming
                // would have nothing to build on.
                List<String> pathList = ugcRecord.getPartsManager().getPartsPathList();
                if (pathList.size() == 0) {
                    //从头开始录制
                    startNewRecord();
                } else {//从当前视频片段开始拍摄
                    resumeRecord();
                }
            } else {
                // While a segment has produced no progress yet, a pause within 3 s of the last
                // accepted press is refused with a toast; after 3 s the pause goes through even
                // without data.
                if (!hasRecordedData) {
                    if (curTime - lastClickTime < 3000) {
                        showToast("别着急，还没有录制数据");
                        return;
                    }
                }
                pauseRecord();
            }
        } else {
            startNewRecord();
        }
        // Updated only when the press led to an action or branch, not when an early return refused
        // it.
        lastClickTime = curTime;
    }

    /**
     * Starts a new segment on the running recording and brings back the music and the locked
     * recording controls.
     */
    private void resumeRecord() {
        if (ugcRecord == null) {
            return;
        }
        // The recorder returns 0 on success, and on failure no state is changed.
        int result = ugcRecord.resumeRecord();
        if (result == 0) {
            // bgm使用规则：如果设置了新的bgm先用新的，没有新的则用之前的继续
            if (!TextUtils.isEmpty(bgmPath)) {
                // A track that differs from the loaded one is loaded and played from 0, while the
                // same track resumes from where it paused.
                if (lastBgmPath == null || !bgmPath.equals(lastBgmPath)) {
                    ugcRecord.setBGM(bgmPath);
                    ugcRecord.playBGMFromTime(0, bgmDuration);
                    lastBgmPath = bgmPath;
                } else {
                    ugcRecord.resumeBGM();
                }
            }
            // The same lock-down as a fresh start: delete and ratio are disabled and speed is
            // hidden while the segment runs.
            mComposeRecordBtn.startRecord();
            mIvDeleteLastPart.setImageResource(R.drawable.ugc_delete_last_part_disable);
            mIvDeleteLastPart.setEnabled(false);
            mIvScaleMask.setVisibility(View.VISIBLE);
            mIvScale.setEnabled(false);
            recordPaused = false;
            // A part selected for deletion is no longer selected once recording continues.
            partMarked = false;
            requestAudioFocus();
            mRadioGroup.setVisibility(View.INVISIBLE);
            // The new segment has no data until its first progress callback.
            hasRecordedData = false;
        } else {
            // Only two failure codes have messages here, and any other failure is silent.
            switch (result) {
                case -4:
                    showToast("别着急，画面还没出来");
                    break;
                case -1:
                    showToast("还有录制的任务没有结束");
                    break;
            }
        }
    }

    /**
     * Creates the output folders, starts a new recording and, on success, locks the ratio, delete
     * and music controls and starts the chosen track.
     */
    private void startNewRecord() {
        // The recorder is fetched again if releaseResources has set it to null.
        if (ugcRecord == null) {
            ugcRecord = TXUGCRecord.getInstance(MyApplication.getInstance());
        }
        //录制路径初始化
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        // The name includes milliseconds, so two recordings started in the same second still get
        // different files.
        String renameString = df.format(new Date(System.currentTimeMillis())); //获取现在时间
        // The full video goes to smallvideo/full/<time>.mp4 under the app directory, and its cover
        // uses the same path with .jpg.
        String videoPath = CommonUtils.getAppDirectory(context) + "smallvideo" + File.separator
                + "full" + File.separator + renameString + ".mp4";
        String coverPath = videoPath.replace(".mp4", ".jpg");
        String partsPath = CommonUtils.getAppDirectory(context) + "smallvideo" + File.separator
                + "Part";
        File pathFile = new File(CommonUtils.getAppDirectory(context) + "smallvideo" + File.separator
                + "full" + File.separator);
        File partsFile = new File(partsPath + File.separator);
        // Both folders are created before startRecord, which is given paths inside them.
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        if (!partsFile.exists()) {
            partsFile.mkdirs();
        }
        // The return code decides between locking the UI for recording and showing an error toast.
        int result = ugcRecord.startRecord(videoPath, partsPath, coverPath);

        if (result == 0) {
            mComposeRecordBtn.startRecord();
            mIvScaleMask.setVisibility(View.VISIBLE);
            mIvScale.setEnabled(false);
            mIvDeleteLastPart.setImageResource(R.drawable.ugc_delete_last_part_disable);
            mIvDeleteLastPart.setEnabled(false);
            // bgmDuration is taken from setBGM so the track plays from its start to the length the
            // recorder reports.
            if (!TextUtils.isEmpty(bgmPath)) {
                bgmDuration = ugcRecord.setBGM(bgmPath);
                ugcRecord.playBGMFromTime(0, bgmDuration);
                lastBgmPath = bgmPath;
            }
            // Both flags are set together; toggleRecord and pausePreview rely on this pair.
            recordStarted = true;
            recordPaused = false;
            requestAudioFocus();
            // The music mask stays until every segment is deleted, and viewClick ignores music
            // taps while it is shown.
            mIvMusicMask.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.INVISIBLE);
            hasRecordedData = false;
        } else {
            // Each known failure code shows its own toast, and other codes are ignored.
            switch (result) {
                case -4:
                    showToast("别着急，画面还没出来");
                    break;
                case -1:
                    showToast("还有录制的任务没有结束");
                    break;
                case -2:
                    showToast("传入的视频路径为空");
                    break;
                case -3:
                    showToast("版本太低");
                    break;
                case -5:
                    showToast("licence校验失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests music-stream focus; the manager and listener are created once and reused so
     * abandonAudioFocus can release the same listener.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusListener == null) {
            // Any loss of focus pauses the recording, whether permanent, transient or another
            // non-gain change; regaining focus does nothing, so the user resumes by hand.
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        } else {
                            pauseRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // Exceptions from the audio service are caught and logged so recording can go on without
        // focus.
        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the music and the recorder, which later calls onRecordComplete; flags are reset here
     * so the UI returns to idle whatever the result.
     */
    private void confirmRecord() {
        if (ugcRecord != null) {
            ugcRecord.stopBGM();
            // The music is stopped before the recording so the track does not keep playing after
            // the video ends.
            ugcRecord.stopRecord();
        }
        recordStarted = false;
        recordPaused = false;
        abandonAudioFocus();
        mRadioGroup.setVisibility(View.VISIBLE);
    }


    //--------------------点击删除-----------------
    private boolean partMarked = false;

    /**
     * Uses two taps: the first selects the last segment on the bar, and the second deletes it from
     * the bar and from the recorder and updates the timer and confirm button.
     */
    private void deleteLastPart2() {
        if (recordStarted && !recordPaused) {
            return;
        }
        // Nothing happens while a segment is recording, and the selection is cleared when
        // recording resumes.
        if (!partMarked) {
            partMarked = true;
            mRecordProgressView.selectLastPart();
        } else {
            partMarked = false;
            mRecordProgressView.deleteLastPart();
            // The bar and the recorder's segment list are trimmed together so they stay in step.
            ugcRecord.getPartsManager().deleteLastPart();
            int time = ugcRecord.getPartsManager().getDuration() / 1000;
            mProgressTime.setText(String.format(Locale.CHINA, "00:%02d", time));
            // Integer division drops the fraction, so 4900 ms gives 4, which is below 5 and
            // disables confirm.
            if (time < minDuration / 1000) {
                mIvConfirm.setImageResource(R.drawable.ugc_confirm_disable);
                mIvConfirm.setEnabled(false);
            } else {
                mIvConfirm.setImageResource(R.drawable.selector_record_confirm);
                mIvConfirm.setEnabled(true);
            }
            // With no segments left, ratio and music can be changed again, and toggleRecord will
            // start a new file.
            List<String> partsPathList = ugcRecord.getPartsManager().getPartsPathList();
            if (partsPathList.size() == 0) {
                mIvScaleMask.setVisibility(View.GONE);
                mIvScale.setEnabled(true);
                mIvMusicMask.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Tracks whether the light is on; switchCamera and pausePreview reset it because the light
     * turns off in both cases.
     */
    private boolean torchOn = false;

    /**
     * Maps the pinch change onto a 0..1 zoom level and applies it as a step of the camera's
     * maximum zoom.
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // A maximum of 0 means the camera cannot zoom, so the gesture is ignored.
        int maxZoom = ugcRecord.getMaxZoom();
        if (maxZoom == 0) {
            return false;
        } else {
            // Only the change since the last event is added. For example, level 0.3, previous
            // factor 1.0, current 1.2 and max zoom 10 give 0.5, which is zoom step 5.
            float t = scaleGestureDetector.getScaleFactor() - lastScaleFactor;
            float tempZoom = zoomLevel + t;
            // Returning false makes the detector keep measuring from the gesture start, so the
            // stored factor is needed to get the change between steps.
            lastScaleFactor = scaleGestureDetector.getScaleFactor();
            if (tempZoom < 0) {
                tempZoom = 0;
            }
            if (tempZoom > 1) {
                tempZoom = 1;
            }
            zoomLevel = tempZoom;
            int zoom = Math.round(zoomLevel * maxZoom);
            ugcRecord.setZoom(zoom);
            return false;
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * The starting factor is stored so the first onScale adds nothing, and returning true lets the
     * gesture go on.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        return true;
    }

    /**
     * Makes sure storage is granted, closes an open ratio panel, then starts, pauses or resumes
     * through toggleRecord.
     */
    private void handleComposeClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest.with(recordActivity)
                    .permissions(Permission.PermissionType.STORAGE)
                    .request(new PermissionResultCallback() {
                        @Override
                        public void onResults(Map<String, PermissionState> pers) {
                            if (pers != null) {
                                PermissionState p1 = pers.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                                PermissionState p2 = pers.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                if (p1 == PermissionState.GRANT && p2 == PermissionState.GRANT) {
                                    // The panel is hidden and its flag flipped together, so a
                                    // later toggle opens it again.
                                    if (aspectPanelOpen) {
                                        hideAspectPanel();
                                        aspectPanelOpen = !aspectPanelOpen;
                                    }
                                    toggleRecord();
                                } else {
                                    if (p2 == PermissionState.GRANT && p1 == PermissionState.GRANT) {
                                    } else {
                                        showToast(CommonUtils.getStringById(R.string.storage_pession));
                                    }
                                }
                            }
                        }
                    });
        } else {
            if (aspectPanelOpen) {
                hideAspectPanel();
                aspectPanelOpen = !aspectPanelOpen;
            }
            toggleRecord();
        }
    }


    /**
     * Consumes every touch on any view it is attached to, and only two-finger events on the mask
     * reach the scale detector.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == mMaskLayout) {
            if (motionEvent.getPointerCount() >= 2) {
                scaleDetector.onTouchEvent(motionEvent);
                return true;
            }
        }
        return true;
    }

    /**
     * Switches camera and resets the torch, which is disabled on the front camera and shown as off
     * on the back camera.
     */
    private void switchCamera() {
        frontCamera = !frontCamera;
        torchOn = false;
        if (frontCamera) {
            mIvTorch.setImageResource(R.drawable.ugc_torch_disable);
            mIvTorch.setEnabled(false);
        } else {
            mIvTorch.setImageResource(R.drawable.selector_torch_close);
            mIvTorch.setEnabled(true);
        }
        if (ugcRecord != null) {
            ugcRecord.switchCamera(frontCamera);
        }
    }


    /**
     * Flips the light and the icon together; the button can only be pressed on the back camera
     * because the front camera disables it.
     */
    private void toggleTorch() {
        if (torchOn) {
            ugcRecord.toggleTorch(false);
            mIvTorch.setImageResource(R.drawable.selector_torch_close);
        } else {
            ugcRecord.toggleTorch(true);
            mIvTorch.setImageResource(R.drawable.selector_torch_open);
        }
        torchOn = !torchOn;
    }

    /**
     * Opens the gallery for one video; the result comes back to handleActivityResult under request
     * code 188.
     */
    private void openVideoSelector() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.MyStyle)
                .maxSelectNum(1)
                .compress(false)
                .isCamera(false)
                .setOutputCameraPath(CommonUtils.getAppDirectory(context))
                .isZoomAnim(true)
                .synOrAsy(false)
                .forResult(188);
    }

    /**
     * Handles results only when they are RESULT_OK, for either the gallery video pick or the music
     * pick.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        final BaseActivity activity = this.activity;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A picked video goes straight to the edit screen and this screen closes without
                // recording.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media != null && !TextUtils.isEmpty(media.getPath())) {
                            Intent intent = new Intent(context, VideoPreProcessActivity.class);
                            intent.putExtra("key_video_editer_path", media.getPath());
                            context.startActivity(intent);
                            activity.finish();
                        }
                    }
                    break;
                // The music choice is stored and used on the next start or resume; it is kept only
                // when both an id and a path are present.
                case musicRequestCode:
                    if (data != null) {
                        String musicId = data.getStringExtra("music_id");
                        String path = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(musicId)) {
                            bgmPath = path;
                            mBGMId = musicId;
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Opens the music picker only if isFastClick lets the tap through, asking first for storage on
     * Android 6.0 and later.
     */
    private void selectMusic() {
        if (CommonUtils.isFastClick()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequest.with(recordActivity)
                        .permissions(Permission.PermissionType.STORAGE)
                        .request(new PermissionResultCallback() {
                            @Override
                            public void onResults(Map<String, PermissionState> pers) {
                                if (pers != null) {
                                    PermissionState p1 = pers.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    PermissionState p2 = pers.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                    if (p1 == PermissionState.GRANT && p2 == PermissionState.GRANT) {
                                        openMusicPicker();
                                    } else {
                                        if (p2 == PermissionState.GRANT && p1 == PermissionState.GRANT) {
                                        } else {
                                            showToast(CommonUtils.getStringById(R.string.storage_pession));
                                        }
                                    }
                                }
                            }
                        });
            } else {
                openMusicPicker();
            }
        }

    }

    /**
     * Opens the music list in a web view with the session token added as a query; with no
     * configured list, the URL is empty.
     */
    private void openMusicPicker() {
        ConfigBean config = UserSession.getInstance().getConfig();
        String url = "";
        if (config != null && !TextUtils.isEmpty(config.getMusic_list())) {
            url = config.getMusic_list() + "?token=" + UserSession.getInstance().getSessionId();
        }
        // The result comes back through handleActivityResult under musicRequestCode.
        activity.startActivityForResult(new Intent(context,
                TheWebViewActivity.class).putExtra("url", url)
                .putExtra("title", "")
                .putExtra("FLAG", "MUSIC"), musicRequestCode);
    }


    /**
     * Tears down the progress bar, the recorder, the beauty SDK and audio focus, and can run again
     * because each step checks for null.
     */
    private void releaseResources() {
        if (mRecordProgressView != null) {
            mRecordProgressView.release();
        }
        if (ugcRecord != null) {
            ugcRecord.stopBGM();
            ugcRecord.stopCameraPreview();
            // The listener is removed before release so no more callbacks reach this view.
            ugcRecord.setVideoRecordListener(null);
            // Segment files are deleted before release, so nothing from an unfinished session is
            // kept.
            ugcRecord.getPartsManager().deleteAllParts();
            ugcRecord.release();
            // Setting it to null makes later paths skip the recorder or get a new one, and
            // clearing previewStarted lets a new preview start.
            ugcRecord = null;
            previewStarted = false;
        }

        // Effects, filters and distortions are reset before the SDK is destroyed, and the null
        // tells showBeautyPanel it is gone.
        if (tiSDK != null) {
            tiSDK.setBeautyEnable(false);
            tiSDK.setFaceTrimEnable(false);
            tiSDK.setFilterEnum(TiFilterEnum.NO_FILTER);
            tiSDK.setDistortionEnum(TiDistortionEnum.NO_DISTORTION);
            tiSDK.setRockEnum(TiRockEnum.NO_ROCK);
            tiSDK.destroy();
            tiSDK = null;
        }

        abandonAudioFocus();
    }

    /**
     * Releases only the focus that requestAudioFocus took; errors are logged and not thrown.
     */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once set, the recorder callbacks return at once.
     */
    private boolean released = false;

    /**
     * Frees resources, then sets the flag so callbacks that come later are ignored.
     */
    public void release() {
        releaseResources();
        released = true;
        dismissLoading();
    }

    private TiPanelLayout beautyPanel;

    /**
     * Shows the beauty panel over the screen and creates it on first use, bound to the current
     * beauty SDK.
     */
    private void showBeautyPanel() {

        if (tiSDK == null) {
            showToast("美颜初始化中...");
            return;
        }
        // The panel is built once and reused on later opens.
        if (beautyPanel == null) {
            beautyPanel = new TiPanelLayout(context);
            beautyPanel.init(tiSDK);
        }
        if (rootView != null && beautyPanel != null) {

            ViewParent parent = beautyPanel.getParent();

            // A view that already has a parent cannot be added again, so it is detached from any
            // earlier parent first.
            if (parent != null) {
                ((ViewGroup) parent).removeView(beautyPanel);
            }
            beautyPanel.show();
            // The panel fills the root view and is added last, so it sits above the preview and
            // controls.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) rootView).addView(beautyPanel, params);
        }


    }

    /**
     * Sends each bound click to its handler; confirm shows a waiting dialog first, and
     * onRecordComplete dismisses it.
     */
    @OnClick({R.id.compose_record_btn, R.id.btn_switch_camera,
            R.id.btn_torch, R.id.iv_scale, R.id.img, R.id.btn_delete_last_part,
            R.id.btn_confirm, R.id.iv_scale_first, R.id.iv_scale_second, R.id.rl_music_layout
            , R.id.local_select, R.id.layout_beauty})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                handleBack();
                break;
            case R.id.btn_switch_camera:
                switchCamera();
                break;
            case R.id.btn_torch:
                toggleTorch();
                break;
            case R.id.compose_record_btn:
                handleComposeClick();
                break;
            case R.id.btn_delete_last_part:
                deleteLastPart2();
                break;
            case R.id.btn_confirm:
                showLoading(CommonUtils.getStringById(R.string.wait));
                confirmRecord();
                break;
            case R.id.iv_scale:
                toggleAspectPanel();
                break;
            case R.id.iv_scale_first:
                setAspectRatio(aspectFirst);
                break;
            case R.id.iv_scale_second:
                setAspectRatio(aspectSecond);
                break;
            case R.id.rl_music_layout:
                // Music taps are ignored while the mask is shown, that is, from the first
                // recording start until every segment is deleted.
                if (mIvMusicMask.getVisibility() == View.VISIBLE) {
                } else {
                    selectMusic();
                }
                break;
            case R.id.local_select:
                openVideoSelector();
                break;
            case R.id.layout_beauty:
                showBeautyPanel();
                break;
        }
    }

}
