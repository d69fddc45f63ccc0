/*
 * Runs the screen for trimming a recorded or imported clip, previewing it, then generating it and
 * uploading it with a description, tags and location. initViews reads the shared SmallVideoManager
 * editor and intent extras, builds the thumbnail strip and trim slider, and registers a phone-call
 * listener. The single field playState gates every playback and publish transition. The top-right
 * button checks the input and calls generateVideo; onGenerateComplete hands the output file to
 * UploadPresenter, showQiniuToken uploads it to Qiniu and calls updateProfile, and
 * showUploadSuccess closes the activity. onResume, onPause, onDestroy and onActivityResult are
 * plain public methods, so the host activity has to call them.
 */
package com.telderex.phonelive.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.MarkActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.bean.VideoInfoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.QiniuUploadContract;
import com.telderex.phonelive.mvp.presenter.UploadPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.utils.QiniuUploader;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;
import com.telderex.phonelive.utils.smallvideo.SmallVideoManager;
import com.telderex.phonelive.utils.smallvideo.VideoProgressController;
import com.telderex.phonelive.weight.RangeSliderViewContainer;
import com.telderex.phonelive.weight.TopView;
import com.telderex.phonelive.weight.VideoProgressView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One object receives location fixes, generate progress and results, upload-contract callbacks and
 * SmallVideoManager play events, so every callback reads and writes the same playState and fields.
 */
public class VideoPublishView extends BaseUiView implements AMapLocationListener, TXVideoEditer.TXVideoGenerateListener, QiniuUploadContract.QiniuUploadView, SmallVideoManager.SmallVideoEditListener {

    /**
     * Folder name for generated videos, placed under the app directory's "smallvideo" folder.
     */
    private final String videoDirName = "finalVideo";

    private final String imgDirName = "finalImg";
    /**
     * Prefix for the loading text; progress 0.42 is shown as "生成42%".
     */
    private final String progressText = "生成";
    @BindView(R.id.top_layout)
    TopView mTopView;
    @BindView(R.id.editer_ib_play)
    ImageView mIbPlay;
    @BindView(R.id.editer_video_progress_view)
    VideoProgressView mVideoProgressView;
    @BindView(R.id.editer_fl_video)
    FrameLayout mVideoPlayerLayout;
    @BindView(R.id.video_title)
    EditText mVideoContent;
    @BindView(R.id.lin)
    LinearLayout mLinBq;
    /**
     * Comes from SmallVideoManager rather than being created here, and is released and set to null
     * in onDestroy.
     */
    private TXVideoEditer videoEditer;
    private SmallVideoManager videoManager;
    /**
     * Full clip length from the manager's video info, in the same unit as the cut times; it sets
     * the initial cut range and the slider span.
     */
    private long duration;
    private UploadPresenter presenter;

    //右上角按钮
    private TextView rightView;

    //播放状态
    private int playState = 0;
    //播放状态常量：
    public static final int TYPE_PLAY_PLAYING = 1; //开始播放

    /**
     * Set by resumePlayback; the pause, stop and progress checks treat it the same as
     * TYPE_PLAY_PLAYING.
     */
    public static final int TYPE_PLAY_CUTTING = 2;
    //暂停后继续播放

    public static final int TYPE_PLAY_PAUSE = 3;
    //暂停

    public static final int TYPE_PLAY_STOPPED = 4;    //停止

    public static final int TYPE_PLAY_PREVIEWING = 6; //预览某一时间点画面


    /**
     * While a video is generating or uploading; togglePlayback, playRange, pausePlayback and
     * stopPlayback do nothing in this state.
     */
    public static final int TYPE_EDIT_PUBLISHING = 8;    //正在生成发布视频

    /**
     * -1 means no resolution extra was passed, and generateVideo maps it to preset 3; a bit rate
     * of 0 leaves the editor's bit rate unchanged.
     */
    private int resolution = -1, bitRate;     //视频参数

    /**
     * Sent as "0" in updateProfile when empty or null.
     */
    private String bgmId;
    public boolean previewing;
    /**
     * Set true in onPlayCompleted and false whenever playRange actually starts playback.
     */
    public boolean playbackEnded;

    /**
     * Last time passed to seekPreview; togglePlayback uses it to pick where playback restarts.
     */
    private long lastPreviewTime;
    private Handler mainHandler;

    /**
     * Chooses where thumbnails come from in initProgressView and how the editor is torn down in
     * onDestroy.
     */
    private boolean isImport;
    /**
     * Deleted after a successful generate, but only when videoType is 3.
     */
    private String videoPath;            //原视频路径，生成成功后可删除

    /**
     * Becomes true once the thumbnail callback reports index 9.
     */
    private boolean thumbnailsReady = false;    //标记截图是否已经获取到
    private int videoType;

    //裁剪相关
    private RangeSliderViewContainer rangeSlider;
    private VideoProgressController progressController;
    /**
     * Timestamp-named mp4 built in generateVideo, then passed to presenter.uploadFile.
     */
    private String outputPath;        //裁剪后的视频的输出路径

    //电话状态监听
    private CallStateListener phoneStateListener;
    /**
     * Replaced wholesale by the MarkActivity result, must hold at least one entry before
     * publishing, and is joined into a comma-separated tag string on upload.
     */
    private ArrayList<ConfigBean.VideoType> selectedTypes = new ArrayList<>();
    private String videoUrl;
    private String coverUrl;
    private String description;

    /**
     * A new client is created on each startLocation call, so every onResume that gets location
     * permission starts a fresh one-shot request.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Holds "province_city" from the last successful fix; it stays null if no fix arrived, and an
     * empty string is sent in that case.
     */
    private String location;

    //滑块滑动监听：设置视频裁剪
    private RangeSliderViewContainer.DurationChangeListener durationListener = new RangeSliderViewContainer.DurationChangeListener() {
        // Keeps the editor's cut range and the manager's cut range in step; getCutStartTime and
        // getCutEndTime read the manager, so skipping the second call would leave playback and
        // generation on the old range.
        @Override
        public void onDurationChange(long startTime, long endTime) {
            if (videoEditer != null) {
                videoEditer.setCutFromTime(startTime, endTime);
            }
            SmallVideoManager.getInstance().setCutTime(startTime, endTime);
        }
    };

    //进度控制监听：设置预览画面
    private VideoProgressController.ProgressChangeListener progressListener = new VideoProgressController.ProgressChangeListener() {
        // Dragging and releasing the progress cursor both seek the preview, so each move pauses
        // playback and shows that frame.
        @Override
        public void onProgressChanging(long time) {
            seekPreview(time);
        }

        @Override
        public void onProgressChanged(long time) {
            seekPreview(time);
        }
    };

    //截图监听
    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            // Caches the bitmap in the manager so that a later initProgressView can reload the
            // strip from getThumbnailList without asking the editor again.
            SmallVideoManager.getInstance().addThumbnail(timeMs, bitmap);
            // The view update is posted to the main looper, so it runs on the UI thread whatever
            // thread delivers the callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoProgressView.addThumbnail(bitmap);
                }
            });
            // initProgressView requests ten thumbnails, so index 9 is taken as the last one
            // arriving.
            if (index == 9)
                thumbnailsReady = true;
        }
    };

    public VideoPublishView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException for any presenter that is not an UploadPresenter.
        this.presenter = (UploadPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopView.getLayoutParams();
        // Pushes the top bar down by the status bar height so it is not drawn underneath it.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(activity);
        mTopView.setLayoutParams(layoutParams);


        isImport = activity.getIntent().getBooleanExtra("key_video_editer_import", false);
        rightView = mTopView.getRightView();
        mainHandler = new Handler(Looper.getMainLooper());

        videoManager = SmallVideoManager.getInstance();
        videoManager.addEditListener(this);
        videoEditer = videoManager.getEditer();

        // Without an editor or video info there is nothing to edit; returning here skips the
        // listener and slider setup below.
        if (videoEditer == null || videoManager.getVideoInfo() == null) {
            showToast("状态异常，结束编辑");
            activity.finish();
            return;
        }
        duration = videoManager.getVideoInfo().duration;
        // Resets the trim to the whole clip, e.g. 0 to 15000 for a 15000-long clip, so no range
        // left over from an earlier edit carries over.
        videoManager.setCutTime(0L, duration);
        resolution = activity.getIntent().getIntExtra("resolution", -1);
        bitRate = activity.getIntent().getIntExtra("record_config_bite_rate", 0);
        videoType = activity.getIntent().getIntExtra("type", 4);
        bgmId = activity.getIntent().getStringExtra("mBGMId");

        videoPath = activity.getIntent().getStringExtra("key_video_editer_path");

        // Checks run in a fixed order, description, then tags, then cut length, and the first
        // failure shows a toast and stops the publish.
        mTopView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description = mVideoContent.getText().toString();
                if (TextUtils.isEmpty(description)) {
                    showToast("请输入视屏简介");
                    return;
                }
                if (selectedTypes == null || selectedTypes.size() < 1) {
                    showToast("请选择视频标签");
                    return;
                }
                if (videoManager != null) {
                    // Limits come from VideoRecordView and are divided by 1000 for the message; a
                    // limit of 60000 is shown as "60秒".
                    if (videoManager.getCutDuration() > VideoRecordView.maxDuration) {
                        showToast("视频长度不能大于" + VideoRecordView.maxDuration / 1000 + "秒");
                        return;
                    }

                    if (videoManager.getCutDuration() < VideoRecordView.minDuration) {
                        showToast("视频长度不能小于" + VideoRecordView.minDuration / 1000 + "秒");
                        return;
                    }
                    // Playback is stopped and the editor's current work cancelled before
                    // generateVideo switches the shared editor into generate mode.
                    stopPlayback();
                    videoEditer.cancel();
                    mIbPlay.setVisibility(View.VISIBLE);
                    mIbPlay.setImageResource(R.drawable.icon_pause);
                    generateVideo();
                } else {
                    showToast("获取视频信息失败");
                }
            }
        });

        // initProgressView must run before initEditor, because initRangeSlider passes the
        // progressController created there.
        registerPhoneListener();
        initProgressView();
        initEditor();
    }


    public void onResume() {
        // Re-adds the listener that onPause removes; checkLocationPermission also restarts
        // playback through togglePlayback(false).
        videoManager.addEditListener(this);
        checkLocationPermission();
    }


    public void onPause() {
        pausePlayback();

        // Leaving the screen mid-publish cancels generation through resetState and re-enables the
        // publish button.
        if (playState == TYPE_EDIT_PUBLISHING) {
            //停止发布
            resetState();
        }
        videoManager.removeEditListener(this);
    }


    /**
     * Unregisters the call listener, releases the editor in a way that depends on isImport, and
     * then resets and clears the shared manager so the next edit starts empty.
     */
    public void onDestroy() {
        if (phoneStateListener != null) {
            //取消电话监听
            TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (isImport) {
            if (videoEditer != null) {
                stopPlayback();
                videoEditer.setVideoGenerateListener(null);
                videoEditer.release();
                videoEditer = null;
            }
        } else {
            if (videoEditer != null) {
                videoEditer.setThumbnailListener(null);
                videoEditer.setVideoProcessListener(null);
                videoEditer.cancel();
                videoEditer.release();
                videoEditer = null;
            }
        }

        videoManager.removeEditListener(this);
        videoManager.reset();
        videoManager.clear();
    }

    private void checkLocationPermission() {
        // Runtime permission prompts apply only from API 23; on older versions the branch below
        // starts location directly.
        if (Build.VERSION.SDK_INT >= 23) {  //6.0才用动态权限
            PermissionRequest.with(activity).permissions(Permission.PermissionType.LOCATION).request(new PermissionResultCallback() {
                @Override
                public void onResults(Map<String, PermissionState> stringPermissionStateMap) {
                    if (stringPermissionStateMap != null) {
                        PermissionState per1 = stringPermissionStateMap.get(Manifest.permission.ACCESS_FINE_LOCATION);
                        PermissionState per2 = stringPermissionStateMap.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                        // Playback restarts once results arrive, whether or not permission was
                        // granted.
                        togglePlayback(false);  //重新播放
                        // A location fix is requested only when fine and coarse location are both
                        // granted; otherwise a toast is shown.
                        if (per1 == PermissionState.GRANT && per2 == PermissionState.GRANT) {
                            startLocation();
                        } else {
                            if (!(per2 == PermissionState.GRANT && per1 == PermissionState.GRANT)) {
                                showToast(CommonUtils.getStringById(R.string.location_pession));
                            }
                        }
                    }
                }
            });
        } else {
            togglePlayback(false);
            startLocation();
        }
    }

    /**
     * Asks for a single high-accuracy fix with address details; the result arrives in
     * onLocationChanged.
     */
    private void startLocation(){
        //初始化定位
        locationClient = new AMapLocationClient(MyApplication.getInstance());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // 设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        // With the cache off, the fix is a fresh one rather than a stored earlier position.
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // 播放、暂停切换
    public void togglePlayback(boolean bottonPlay) {
        // From 0 or stopped, playback runs the whole cut range. While playing, a tap on the frame
        // pauses, but bottonPlay true skips that branch. From pause it resumes, and from preview
        // it plays from the previewed point, e.g. preview 3000 in range 1000–8000 plays 3000 to
        // 8000. Note that && binds tighter than ||, so bottonPlay alone also takes the preview
        // path.
        if (playState == 0 || playState == TYPE_PLAY_STOPPED) {
            playRange(getCutStartTime(), getCutEndTime());
        } else if ((playState == TYPE_PLAY_CUTTING || playState == TYPE_PLAY_PLAYING) && !bottonPlay) {
            pausePlayback();
        } else {
            if (playState == TYPE_PLAY_PAUSE) {
                resumePlayback();
            } else if (playState == TYPE_PLAY_PREVIEWING) {
                //点击播放按钮时正在预览画面
                if (lastPreviewTime < getCutEndTime() && lastPreviewTime > getCutStartTime() || bottonPlay) {
                    // In reverse mode the segment before the previewed point is played instead,
                    // from the cut start up to it.
                    if (!SmallVideoManager.getInstance().isReverse()) {
                        //从预览时间点播放到结束点
                        playRange(lastPreviewTime, getCutEndTime());
                    } else {
                        //从起始点播放到预览时间点
                        playRange(getCutStartTime(), lastPreviewTime);
                    }
                } else {
                    //预览时间点在裁剪逻辑区域外
                    playRange(getCutStartTime(), getCutEndTime());
                }
            }
        }
    }

    //初始化裁剪滑块和预览窗口
    private void initEditor() {
        initRangeSlider();
        initPreview();
    }

    //初始化视频裁剪滑块
    private void initRangeSlider() {
        rangeSlider = new RangeSliderViewContainer(activity);
        // Uses progressController, so initProgressView must already have run; the slider spans the
        // whole clip with the full duration selected.
        rangeSlider.init(progressController, 0, duration, duration);
        rangeSlider.setDurationChangeListener(durationListener);
        progressController.addRangeSlider(rangeSlider);
    }

    //初始化视频预览窗口
    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoPlayerLayout;
        param.renderMode = 2;
        videoEditer.initWithPreview(param);
    }

    //初始化视频截图布局
    private void initProgressView() {
        // The screen width sets the width of the thumbnail strip and of the progress controller.
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        mVideoProgressView.setViewWidth(screenWidth);
        List<Bitmap> thumbList = SmallVideoManager.getInstance().getThumbnailList();
        // The strip is cleared first, so cached thumbnails from the manager are not appended after
        // old ones.
        mVideoProgressView.clearThumbnails();
        if (thumbList != null && thumbList.size() > 0) {
            mVideoProgressView.addAllThumbnails(thumbList);
        }
        progressController = new VideoProgressController(duration);
        progressController.setVideoProgressView(mVideoProgressView);

        // For imports the count comes from the thumbnails already loaded from the manager;
        // otherwise ten 100x100 thumbnails are requested and arrive through thumbnailListener.
        if (isImport) progressController.setThumbnailCount(mVideoProgressView.getThumbnailCount());
        else {
            progressController.setThumbnailCount(10);
            videoEditer.getThumbnail(10, 100, 100, false, thumbnailListener);
        }
        progressController.setProgressChangeListener(progressListener);
        progressController.setViewWidth(screenWidth);
    }

    // 预览指定时间点画面
    public void seekPreview(long time) {
        // Pauses first, then shows the frame and sets TYPE_PLAY_PREVIEWING, which is one of the
        // states from which playRange may start.
        pausePlayback();

        previewing = false;
        videoEditer.previewAtTime(time);
        this.lastPreviewTime = time;
        playState = TYPE_PLAY_PREVIEWING;
    }

    // 继续播放
    public void resumePlayback() {
        // Resumes only from TYPE_PLAY_PAUSE; in every other state the call does nothing.
        if (playState == TYPE_PLAY_PAUSE) {
            videoEditer.resumePlay();
            playState = TYPE_PLAY_CUTTING;
            mIbPlay.setVisibility(View.GONE);
        }
    }

    // 暂停播放
    public void pausePlayback() {
        // Pauses only from the two playing states, then shows the play icon over the frame.
        if (playState == TYPE_PLAY_CUTTING || playState == TYPE_PLAY_PLAYING) {
            videoEditer.pausePlay();
            playState = TYPE_PLAY_PAUSE;
            mIbPlay.setVisibility(View.VISIBLE);
            mIbPlay.setImageResource(R.drawable.icon_pause);
        }
    }

    //注册电话状态监听
    private void registerPhoneListener() {
        // Registers only once; the listener holds this view through a weak reference.
        if (phoneStateListener == null) {
            phoneStateListener = new CallStateListener(this);
            TelephonyManager tm = (TelephonyManager) MyApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * @param qiniuBean 七牛token
     */
    @Override
    public void showQiniuToken(QINiuBean qiniuBean, String key, String type) {
        // 上传文件
        if (qiniuBean != null) {
            // The completion handler runs the whole publish step: it rebuilds the file metadata,
            // joins the tags and calls updateProfile.
            QiniuUploader.getInstance().upload(qiniuBean.getToken(), qiniuBean.getKey(), key, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A missing or failed response cancels the publish state so that the user can
                    // tap publish again.
                    if (info == null || !info.isOK()) {
                        resetState();
                        showToast("上传失败，请重试");
                        return;
                    }
                    // Copies the response fields fsize, width, height and duration as strings when
                    // present; missing fields stay unset, and a JSON error is only printed and
                    // does not stop the upload.
                    JSONObject fileInfo = info.response;
                    VideoInfoBean videoInfoBean = new VideoInfoBean();
                    if (fileInfo != null) {
                        try {
                            if (fileInfo.has("fsize")) {
                                String fsize = fileInfo.getString("fsize");
                                videoInfoBean.setFsize(TextUtils.isEmpty(fsize) ? "" : fsize);
                            }
                            if (fileInfo.has("width")) {
                                String width = fileInfo.getString("width");
                                videoInfoBean.setWidth(TextUtils.isEmpty(width) ? "" : width);
                            }
                            if (fileInfo.has("height")) {
                                String height = fileInfo.getString("height");
                                videoInfoBean.setHeight(TextUtils.isEmpty(height) ? "" : height);
                            }
                            if (fileInfo.has("duration")) {
                                String duration = fileInfo.getString("duration");
                                videoInfoBean.setDuration(TextUtils.isEmpty(duration) ? "" : duration);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Gson gson = new Gson();
                    String dataString = gson.toJson(videoInfoBean);
                    StringBuilder tags = new StringBuilder();
                    // Joins the tags with commas and no trailing separator, e.g. tags a and b give
                    // "a,b".
                    for (int i = 0; i < selectedTypes.size(); i++) {
                        ConfigBean.VideoType videoType = selectedTypes.get(i);
                        if (i == 0) {
                            tags.append(videoType.getTag());
                        } else {
                            tags.append("," + videoType.getTag());
                        }
                    }

                    // The video URL is the action URL plus "/" plus the key; the cover URL asks
                    // Qiniu's vframe processing for the frame at offset 0 as a JPEG.
                    videoUrl = qiniuBean.getAction_url() + "/" + key;
                    coverUrl = videoUrl + "?vframe/jpg/offset/0";
                    // Empty bgmId is sent as "0" and empty location as "".
                    presenter.updateProfile(description, coverUrl, videoUrl, tags.toString(), dataString, TextUtils.isEmpty(bgmId) ? "0" : bgmId, TextUtils.isEmpty(location) ? "" : location);
                }
            });
        } else dismissLoading();
    }

    @Override
    public void showUploadSuccess() {
        activity.finish();
    }

    private void resetState() {
        // The loading dialog is always dismissed, but the button and generation are restored only
        // while publishing.
        dismissLoading();
        if (playState == TYPE_EDIT_PUBLISHING) {
            rightView.setEnabled(true);
            rightView.setClickable(true);
            playState = 0;
            //取消生成视频
            if (videoEditer != null)
                videoEditer.cancel();
        }
    }

    /**
     * A static nested class with a weak reference, so the telephony registration does not keep the
     * view alive after it is gone.
     */
    static class CallStateListener extends PhoneStateListener {
        WeakReference<VideoPublishView> viewRef;

        public CallStateListener(VideoPublishView videoEditerView) {
            viewRef = new WeakReference<>(videoEditerView);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            VideoPublishView videoEditerView = viewRef.get();
            if (videoEditerView == null) return;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // A ringing or answered call cancels a publish in progress and stops playback.
                    if (videoEditerView.playState == TYPE_EDIT_PUBLISHING) {
                        //停止发布
                        videoEditerView.resetState();
                    }
                    //电话等待接听或者通话时都停止播放
                    videoEditerView.stopPlayback();
                    break;
            }
        }
    }

    //生成视频
    private void generateVideo() {
        // playState is set first, so onPause and the call listener can recognise the publish and
        // cancel it.
        playState = TYPE_EDIT_PUBLISHING;
        rightView.setEnabled(false);
        rightView.setClickable(false);

        // The name uses the pattern yyyyMMdd_HHmmssSSS, down to milliseconds, so two publishes
        // rarely produce the same file name.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String customVideoSavepath = sdf.format(new Date(System.currentTimeMillis()));
        outputPath = CommonUtils.getAppDirectory(context) + "smallvideo" + File.separator + videoDirName + File.separator + customVideoSavepath + ".mp4";
        File tempFile = new File(CommonUtils.getAppDirectory(context) + "smallvideo" + File.separator + videoDirName + File.separator);
        // Creates the output folder if it is missing; the editor writes outputPath inside it.
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        showLoading(progressText + "0%");
        // Re-applies the current cut range from the manager, because the editor may have been
        // reset by cancel and playback.
        videoEditer.setCutFromTime(getCutStartTime(), getCutEndTime());
        videoEditer.setVideoGenerateListener(this);

        if (bitRate != 0) {
            videoEditer.setVideoBitrate(bitRate);
        }

        // The resolution extra maps to editor presets -1→3, 0→0, 1→2 and 2→3.
        if (resolution == -1) videoEditer.generateVideo(3, outputPath);
        else if (resolution == 0) videoEditer.generateVideo(0, outputPath);
        else if (resolution == 1) videoEditer.generateVideo(2, outputPath);
        else if (resolution == 2) videoEditer.generateVideo(3, outputPath);

    }

    @Override
    public void onPlayProgress(int progress) {
        // Moves the progress cursor only while playing, so playback progress does not overwrite a
        // preview position.
        if (playState == TYPE_PLAY_CUTTING || playState == TYPE_PLAY_PLAYING) {
            progressController.setCurrentTimeMs(progress);
        }
    }

    @Override
    public void onPlayCompleted() {
        // Playback loops: it is stopped and then the cut range is played again. The stop is needed
        // because playRange starts only from 0, stopped or previewing.
        playbackEnded = true;
        //预览效果时播放完毕不做操作
        if (playState == TYPE_PLAY_PREVIEWING) {
            return;
        }
        stopPlayback();
        playRange(getCutStartTime(), getCutEndTime());
    }

    private long getCutStartTime() {
        // The manager holds the cut range that both the slider listener and initViews write.
        return videoManager.getCutStartTime();
    }

    private long getCutEndTime() {
        return videoManager.getCutEndTime();
    }

    // 播放指定区域视频
    public void playRange(long start, long end) {
        // Starts only from 0, stopped or previewing; calls made during playback or publishing are
        // ignored.
        if (playState == 0 || playState == TYPE_PLAY_STOPPED || playState == TYPE_PLAY_PREVIEWING) {
            videoEditer.startPlayFromTime(start, end);
            playState = TYPE_PLAY_PLAYING;
            playbackEnded = false;
            mIbPlay.setVisibility(View.GONE);
        }
    }

    //停止播放
    public void stopPlayback() {
        // Stops from every playback state but not from 0 or TYPE_EDIT_PUBLISHING.
        if (playState == TYPE_PLAY_CUTTING || playState == TYPE_PLAY_PAUSE || playState == TYPE_PLAY_PREVIEWING || playState == TYPE_PLAY_PLAYING) {
            videoEditer.stopPlay();
            playState = TYPE_PLAY_STOPPED;
            mIbPlay.setVisibility(View.VISIBLE);
            mIbPlay.setImageResource(R.drawable.icon_pause);
        }
    }

    //裁剪生成进度
    @Override
    public void onGenerateProgress(float progress) {
        // The value is truncated to an integer, so 0.999 shows as "生成99%".
        showLoading(progressText + (int) (progress * 100) + "%");
    }

    //裁剪生成结果
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // retCode 0 is success; any other code restores the button and resets playState to 0.
        if (result.retCode == 0) {
            if (videoType == 3) {//删除原视频文件
                CommonUtils.deleteRecursively(videoPath);
            }
            // The generated file at outputPath is handed to presenter.uploadFile with type
            // "video".
            presenter.uploadFile(outputPath, "video");
        } else {
            dismissLoading();
            showTipDialog("错误", "出现错误，请重试", "确定");
            rightView.setEnabled(true);
            rightView.setClickable(true);
            playState = 0;
        }
    }

    //显示简单文字弹窗提示
    private void showTipDialog(String title, String content, String leftBtnText) {
        // An empty left-button text falls back to "我知道了"; confirming closes the dialog and also
        // finishes the activity.
        DialogUtils.createConfirmDialog(context, title, content, TextUtils.isEmpty(leftBtnText) ? "我知道了" : leftBtnText, "", false, new DialogUtils.ConfirmListener() {
            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onConfirm(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.finish();
            }
        }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 matches the startActivityForResult call in viewClick, and the returned
        // list replaces the current selection.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            selectedTypes = data.getParcelableArrayListExtra("data");
            refreshStickerViews();
        }
    }

    /**
     * Rebuilds every tag chip from selectedTypes, skipping null entries.
     */
    private void refreshStickerViews() {
        mLinBq.removeAllViews();
        for (int i = 0; i < selectedTypes.size(); i++) {
            final ConfigBean.VideoType videoType = selectedTypes.get(i);
            if (videoType != null) {
                View view = inflater.inflate(R.layout.item_bq_select, null);
                RelativeLayout rel = (RelativeLayout) findView(view, R.id.rel);
                TextView txt = (TextView) findView(view, R.id.txt);
                ImageView img = (ImageView) findView(view, R.id.img_delete);
                GradientDrawable drawable = new GradientDrawable();
                if (!TextUtils.isEmpty(videoType.getColor())) {
                    // Color.parseColor throws IllegalArgumentException if the tag's color string
                    // is not a valid color.
                    drawable.setColor(Color.parseColor(videoType.getColor()));
                } else {
                    drawable.setColor(CommonUtils.getColor2(R.color.color_white));
                }
                drawable.setCornerRadius(CommonUtils.dp2px(context, 17.0F));
                rel.setBackgroundDrawable(drawable);
                txt.setText(TextUtils.isEmpty(videoType.getTitle()) ? "" : videoType.getTitle());
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a chip edits selectedTypes and rebuilds all chips, so the
                        // margins shift to match the new positions.
                        selectedTypes.remove(videoType);
                        refreshStickerViews();
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 80.0F), CommonUtils.dp2px(context, 33.0F));
                // Only the first three chips get explicit margins; any chip after that uses zero
                // margins.
                if (i == 0) {
                    params.setMargins(CommonUtils.dp2px(context, 13.0F), 0, CommonUtils.dp2px(context, 11.0F), 0);
                } else if (i == 1) {
                    params.setMargins(CommonUtils.dp2px(context, 11.0F), 0, CommonUtils.dp2px(context, 11.0F), 0);
                } else if (i == 2) {
                    params.setMargins(CommonUtils.dp2px(context, 11.0F), 0, 0, 0);
                }
                mLinBq.addView(view, params);
            }
        }
    }

    @OnClick({R.id.editer_fl_video, R.id.bq_rel})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.editer_fl_video:
                togglePlayback(false);
                break;
            case R.id.bq_rel:
                // Passes the current selection with type 1 and request code 1, and
                // onActivityResult reads the result back.
                activity.startActivityForResult(new Intent(context, MarkActivity.class).putExtra("data", selectedTypes).putExtra("type", 1), 1);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success and stores "province_city"; on failure only the error is
        // logged and the previous location is kept.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //解析定位结果
                location = amapLocation.getProvince() + "_" + amapLocation.getCity();
            } else {
                //定位失败，只为了记录
                String errorString = "ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
                LogUtils.log(errorString);
            }
        }
    }
}
