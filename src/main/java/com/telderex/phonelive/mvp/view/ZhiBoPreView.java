/*
 * Drives the screen shown before a broadcast starts: it fills in the user's city from the session
 * or a one-shot location fix, lets the user pick a cover image, a room type and a tag, and then
 * creates the live room through the presenter. Room types come from the session config, filtered
 * to lock == 1, and initViews preselects one whose type is "normal". Pressing start checks camera,
 * audio and storage permissions. With no cover it creates the room at once; with a cover it asks
 * the presenter for an upload token, showQiniuToken uploads the cover, and createLive runs with
 * the resulting URL. A successful create opens AnchorLiveActivity with the returned bean and
 * finishes this activity.
 */
package com.telderex.phonelive.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AnchorLiveActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.CreatLiveBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.CreateLiveContract;
import com.telderex.phonelive.mvp.presenter.CreateLivePresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.utils.QiniuUploader;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the location fix through AMapLocationListener and the presenter's results through
 * CreateLiveContract.CreateLiveView; both callbacks write into the fields below.
 */
public class ZhiBoPreView extends BaseUiView implements AMapLocationListener,CreateLiveContract.CreateLiveView {

    @BindView(R.id.back)
    ImageView mBackImg;
    @BindView(R.id.place)
    TextView mPlace;
    @BindView(R.id.name_live)
    EditText mLiveName;
    @BindView(R.id.live_type)
    TextView mLiveType;
    @BindView(R.id.tag_type)
    TextView mTagTxt;
    @BindView(R.id.live_img)
    ImageView mLiveImge;
    @BindView(R.id.top_rel)
    RelativeLayout mTopRel;
    /*高德地图*/
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Dialog positions index directly into this list. loadLiveTypes fills it once from the config
     * and keeps only entries with lock == 1.
     */
    private ArrayList<ConfigBean.LiveType> liveTypes = new ArrayList<>();
    /**
     * Filled from the config, unfiltered, the first time the tag dialog opens; selectVideoType
     * indexes it by dialog position.
     */
    private ArrayList<ConfigBean.VideoType> videoTypes = new ArrayList<>();
    /**
     * Null until initViews finds a "normal" type or the user picks one; createLive then sends an
     * empty type and value. The password, ticket and coin choices store the typed value on this
     * same config object through setValueStr.
     */
    private ConfigBean.LiveType liveType;
    /**
     * createLive refuses to go on while this is null, so a tag is mandatory.
     */
    private ConfigBean.VideoType videoType;
    /**
     * city is either the session city or "province_city" from the location fix (province A, city B
     * gives "A_B"). mediaPath is the compressed cover path; empty means no cover was picked.
     */
    private String city = "", mediaPath = "";
    /**
     * Must be set through setPresenter before start is pressed, since startPublish and createLive
     * call it without a null check.
     */
    private CreateLivePresenter presenter;
    /**
     * When true, a finishing cover upload does nothing. Only initViews sets it back to false.
     */
    private boolean cancelled;

    public ZhiBoPreView(Context context) {
        super(context);
    }

    /**
     * The cast means passing any presenter that is not a CreateLivePresenter throws
     * ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (CreateLivePresenter) presenter;
    }

    @Override
    public void initViews() {
        // The @BindView fields stay null until this bind, so it must run before any view is
        // touched.
        ButterKnife.bind(this, rootView);
        cancelled = false;
        UserBean user = UserSession.getInstance().getUser();
        if (user != null) {
            // Turns a null or empty avatar into "" before handing it to the image loader.
            String url = TextUtils.isEmpty(user.getAvatar()) ? "" : user.getAvatar();
            GlideUtils.loadTransformedActivity(activity, url, mBackImg, R.drawable.icon_banner_default, 14, 2);
        }
        // Moves the top bar below the status bar plus 10 dp. For example, a 72 px status bar and
        // 10 dp at density 3 (30 px) give a top margin of 102 px. The cast requires mTopRel's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mTopRel.getLayoutParams();
        linearParams.topMargin = CommonUtils.getStatusBarHeight(activity) + CommonUtils.dp2px(context, 10.0f);
        mTopRel.setLayoutParams(linearParams);
        // May ask for permission and locate asynchronously, so city can still be empty when this
        // method returns.
        initLocation();
        // Loading comes first because the loop below only scans liveTypes.
        loadLiveTypes();
        if (liveTypes.size() > 0) {
            for (ConfigBean.LiveType type : liveTypes) {
                if (type != null) {
                    // Picks the first unlocked entry whose type is "normal". If there is none,
                    // liveType stays null and the label is left unchanged.
                    if (type.getLock() == 1 && !TextUtils.isEmpty(type.getType())) {
                        if (type.getType().equals("normal")) {
                            liveType = type;
                            mLiveType.setText(TextUtils.isEmpty(liveType.getName()) ? "" : liveType.getName());
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * A saved session city wins and no location is requested. On API 23+ locating starts only
     * after the user grants the location group. Older versions grant permissions at install, so
     * locating starts directly.
     */
    public void initLocation() {
        UserBean user = UserSession.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getCity())) {
            city = user.getCity();
            mPlace.setText(CommonUtils.extractCityName(city, true));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequest.with(activity)
                        .group(Permission.PermissionType.LOCATION)
                        .request(new PermissionResultCallback() {
                            @Override
                            public void onResults(Map<String, PermissionState> results) {
                                if (results != null) {
                                    PermissionState accessFineState = results.get(Manifest.permission.ACCESS_FINE_LOCATION);
                                    PermissionState accessCoarseState = results.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                                    // Both must be GRANT. A missing key returns null, which counts
                                    // as not granted and falls through to the toast.
                                    if (accessFineState == PermissionState.GRANT && accessCoarseState == PermissionState.GRANT) {
                                        startLocation();
                                        return;
                                    }
                                    if (accessCoarseState != PermissionState.GRANT || accessFineState != PermissionState.GRANT) {
                                        showToast(CommonUtils.getStringById(R.string.location_pession));
                                    }
                                }
                            }
                        });
            } else {
                startLocation(); //定位
            }

        }
    }

    /**
     * Asks for a single high-accuracy fix, with address data and no cached result, so
     * onLocationChanged gets province and city once.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(MyApplication.getInstance());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void showPhotoDialog() {
        // The first listener opens the camera and the second the gallery. Each dismisses the
        // chooser before launching the picker.
        DialogUtils.createImageChooseDialog(context, new DialogUtils.ImagePickListener() {
            @Override
            public void onPicked(Dialog dialog) {
                dialog.dismiss();
                openCamera();
            }
        }, new DialogUtils.ImagePickListener() {
            @Override
            public void onPicked(Dialog dialog) {
                dialog.dismiss();
                openGallery();
            }
        }).show();
    }

    /**
     * 选择拍照
     */
    private void openCamera() {
        // Takes a photo, then applies a fixed 1:1 crop and compression. The result returns under
        // request code 909, so the host activity must forward its onActivityResult to the method
        // of that name below.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.MyStyle)//加载自定义的样式
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isCamera(true)
                .setOutputCameraPath(CommonUtils.getAppDirectory(context))
                .isZoomAnim(true)
                .minimumCompressSize(500)
                .synOrAsy(false)
                .scaleEnabled(true)
                .rotateEnabled(false)
                .enableCrop(true)
                .isDragFrame(false)
                .forResult(909);
    }

    /**
     * 选择相册
     */
    private void openGallery() {
        // Same crop and compression settings as the camera path, limited to one picture, with the
        // result returned under request code 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//得到相册图片
                .theme(R.style.MyStyle)//加载自定义的样式
                .maxSelectNum(1)
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isCamera(true)
                .setOutputCameraPath(CommonUtils.getAppDirectory(context))
                .isZoomAnim(true)
                .minimumCompressSize(500)
                .synOrAsy(false)
                .scaleEnabled(true)
                .rotateEnabled(false)
                .enableCrop(true)
                .isDragFrame(false)
                .forResult(188);
    }


    /**
     * activity回调
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick is ignored and keeps the previous cover. Both request codes take the
        // first item's compressed path; if that path is empty, mediaPath keeps its old value.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case 909:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media != null && !TextUtils.isEmpty(media.getCompressPath())) {
                            mediaPath = media.getCompressPath();
                            GlideUtils.loadCachedActivity(activity, mediaPath, mLiveImge, 0);
                        }
                    }
                    break;
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media != null && !TextUtils.isEmpty(media.getCompressPath())) {
                            mediaPath = media.getCompressPath();
                            GlideUtils.loadCachedActivity(activity, mediaPath, mLiveImge, 0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fills the list only while it is empty, so repeated calls from initViews and the type dialog
     * add no duplicates. Null items and items with a lock other than 1 are skipped. If the config
     * is missing, the list stays empty and a later call tries again.
     */
    private void loadLiveTypes() {
        if (liveTypes.size() == 0) {
            ConfigBean configBean = UserSession.getInstance().getConfig();
            if (configBean != null && configBean.getLive_type() != null) {
                for (ConfigBean.LiveType item : configBean.getLive_type()) {
                    if (item != null && item.getLock() == 1) {
                        liveTypes.add(item);
                    }
                }
            }
        }
    }

    /**
     * 显示类型选择
     */
    private void showLiveTypeDialog() {
        // Reloads here in case the config was not yet available when initViews ran.
        loadLiveTypes();
        DialogUtils.createLiveTypeDialog(context, liveTypes, new DialogUtils.ItemSelectListener() {
            @Override
            public void onItemSelected(Dialog dialog, int position) {
                selectLiveType(dialog, position);
            }
        }).show();
    }

    /**
     * 选择类型
     */
    private void selectLiveType(Dialog dialog, int position) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Assumes the dialog lists liveTypes in the same order, so the position maps straight to
        // an entry.
        final ConfigBean.LiveType item = liveTypes.get(position);
        if (item == null || TextUtils.isEmpty(item.getType())) {
            return;
        }
        // "normal" applies at once. "password", "ticket" and "coin" set liveType only after
        // non-empty input, so closing the input dialog keeps the previous choice. Any other type
        // string is ignored.
        switch (item.getType()) {
            case "normal":
                liveType = item;
                mLiveType.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                break;
            case "password":
                DialogUtils.createInputDialog(context, "请设置房间密码", "", "", new DialogUtils.InputListener() {
                    @Override
                    public void onInputConfirm(Dialog dialog, String inputStr) {
                        // Empty input shows a toast and leaves the dialog open for another try.
                        if ("".equals(inputStr)) {
                            showToast("请设置房间密码");
                        } else {
                            dialog.dismiss();
                            liveType = item;
                            // The value is written onto the config item itself, so it stays on
                            // that item if the user later picks it again.
                            liveType.setValueStr(inputStr);
                            mLiveType.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                        }
                    }
                }).show();
                break;
            case "ticket":
                DialogUtils.createInputDialog(context, CommonUtils.getStringById(R.string.sfje_dialog_title), new DialogUtils.InputListener() {
                    @Override
                    public void onInputConfirm(Dialog dialog, String inputStr) {
                        if ("".equals(inputStr)) {
                            showToast("请填写金额");
                        } else {
                            dialog.dismiss();
                            dialog.dismiss();
                            liveType = item;
                            liveType.setValueStr(inputStr);
                            mLiveType.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                        }
                    }
                }).show();
                break;
            case "coin":
                // The coin name goes into the dialog title; it is empty when the config has no
                // coin name.
                ConfigBean configBean = UserSession.getInstance().getConfig();
                String coin = "";
                if (configBean != null) {
                    if (!TextUtils.isEmpty(configBean.getCoin_name())) {
                        coin = configBean.getCoin_name();
                    }
                }
                DialogUtils.createInputDialog(context, "请设置收费金额（" + coin + "/分钟）", new DialogUtils.InputListener() {
                    @Override
                    public void onInputConfirm(Dialog dialog, String inputStr) {
                        if ("".equals(inputStr)) {
                            showToast("请填写金额");
                        } else {
                            dialog.dismiss();
                            dialog.dismiss();
                            liveType = item;
                            liveType.setValueStr(inputStr);
                            mLiveType.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                        }
                    }
                }).show();
                break;
        }
    }

    private void showVideoTypeDialog() {
        // Copies every video type, without a lock filter, and only while the list is empty.
        if (videoTypes.size() <= 0) {
            ConfigBean configBean = UserSession.getInstance().getConfig();
            if (configBean != null && configBean.getVideo_type() != null && configBean.getVideo_type().size() > 0) {
                videoTypes.addAll(configBean.getVideo_type());
            }
        }
        DialogUtils.createVideoTypeDialog(context, videoTypes, new DialogUtils.ItemSelectListener() {
            @Override
            public void onItemSelected(Dialog dialog, int position) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                selectVideoType(position);
            }
        }).show();
    }

    private void selectVideoType(int position) {
        // videoType is set even when the title is empty; only the label update is skipped then. A
        // null entry clears videoType, which blocks createLive.
        videoType = videoTypes.get(position);
        if (videoType != null) {
            if (!TextUtils.isEmpty(videoType.getTitle())) {
                mTagTxt.setText(videoType.getTitle());
            }
        }
    }

    /*权限检测*/
    private void checkPublishPermissions() {
        // Starts only when camera, audio, read storage and write storage are all GRANT. Otherwise
        // one toast is shown per missing kind: denying only the camera gives one camera toast,
        // denying audio and storage gives two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest.with(activity)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .group(Permission.PermissionType.CAMERA_AUDIO_STORAGE)
                    .request(new PermissionResultCallback() {
                        @Override
                        public void onResults(Map<String, PermissionState> results) {
                            if (results != null) {
                                PermissionState audioState = results.get(Manifest.permission.RECORD_AUDIO);
                                PermissionState cameraState = results.get(Manifest.permission.CAMERA);
                                PermissionState storageState = results.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                                PermissionState writeStorageState = results.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (audioState == PermissionState.GRANT && cameraState == PermissionState.GRANT) {
                                    if (storageState == PermissionState.GRANT && writeStorageState == PermissionState.GRANT) {
                                        startPublish();
                                        return;
                                    }
                                }
                                if (cameraState != PermissionState.GRANT) {
                                    showToast(CommonUtils.getStringById(R.string.camera_pession));
                                }
                                if (audioState != PermissionState.GRANT) {
                                    showToast(CommonUtils.getStringById(R.string.record_audio_pession));
                                }
                                if (storageState != PermissionState.GRANT || writeStorageState != PermissionState.GRANT) {
                                    showToast(CommonUtils.getStringById(R.string.storage_pession));
                                }
                            }
                        }
                    });
        } else {
            startPublish();
        }
    }

    private void startPublish() {
        // With a cover, the presenter fetches a token and later calls showQiniuToken with it and
        // this path, and that callback continues to createLive.
        if (TextUtils.isEmpty(mediaPath)) {
            createLive("");
        } else {
            presenter.getQiniuToken(mediaPath);
        }
    }

    private void createLive(String shanpshot) {
        // The tag is checked only here, so when a cover is set the upload runs before this check
        // can stop the create.
        if (videoType == null) {
            showToast("请添加直播标签");
            return;
        }
        // Missing parts become empty strings. A "normal" pick sends type "normal" and an empty
        // value, unless a value was stored on that item earlier.
        String _liveType = "", liveValue = "";
        if (liveType != null) {
            if (!TextUtils.isEmpty(liveType.getType())) {
                _liveType = liveType.getType();
            }
            if (!TextUtils.isEmpty(liveType.getValueStr())) {
                liveValue = liveType.getValueStr();
            }
        }
        String name = mLiveName.getText().toString();
        // The tag is concatenated with "" to turn it into a string. The room name is sent as
        // typed, even if empty.
        presenter.createLive(_liveType, liveValue, videoType.getTag() + "", shanpshot, name, city);
    }

    @OnClick({R.id.return_fram, R.id.type_lin, R.id.tag_lin, R.id.live_img, R.id.btn_start})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.return_fram:          // 返回
                activity.finish();
                break;
            case R.id.live_img:         // 直播封面
                showPhotoDialog();
                break;
            case R.id.type_lin:         // 直播类型
                showLiveTypeDialog();
                break;
            case R.id.tag_lin:          // 直播标签
                showVideoTypeDialog();
                break;
            case R.id.btn_start:        // 开始直播
                // Start goes ahead only when CommonUtils.isFastClick() returns true.
                if (CommonUtils.isFastClick()) {
                    checkPublishPermissions();
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(final AMapLocation location) {
        // Posts to the main handler so the views are updated on the UI thread.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    // Only error code 0 updates the city, and only when both province and city are
                    // present. The label shows just the city, while the field keeps
                    // "province_city" for createLive.
                    if (location.getErrorCode() == 0) {
                        if (!TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity())) {
                            city = location.getProvince() + "_" + location.getCity();
                            mPlace.setText("" + location.getCity());
                        }
                    } else {
                        showToast("获取定位失败");
                    }
                }
            }
        });

    }

    @Override
    public void showCreateLive(CreatLiveBean data) {
        // Passes the bean to AnchorLiveActivity under the key "data" and then closes this screen.
        context.startActivity(new Intent(context, AnchorLiveActivity.class).putExtra("data", data));
        activity.finish();
    }

    @Override
    public void showQiniuToken(final QINiuBean qiniuBean, final String coverPath) {
        if (qiniuBean != null) {
            QiniuUploader.getInstance().upload(qiniuBean.getToken(), qiniuBean.getKey(), coverPath, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // response is not inspected. Unless cancel() was called, a successful
                    // completion goes on to create the room; a failed one ends the loading state.
                    if (!cancelled) {
                        if (info != null && info.isOK() && !TextUtils.isEmpty(key)) {
                            // The room snapshot is action_url joined to the upload key. For
                            // example, action_url "base" and key "k.jpg" give "base/k.jpg".
                            createLive(qiniuBean.getAction_url() + "/" + key);
                        } else {
                            dismissLoading();
                            showToast("封面上传失败");
                        }
                    }
                }
            });
        } else {
            dismissLoading();
        }
    }

    /**
     * Stops a pending upload callback from continuing; the flag stays set until initViews runs
     * again.
     */
    public void cancel() {
        cancelled = true;
    }
}
