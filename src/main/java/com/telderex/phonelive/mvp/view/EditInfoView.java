/*
 * Runs the profile-editing screen. It fills the avatar, background image, nickname, sex, birthday
 * and city views from the session user, and sends each row tap to a picker, a photo chooser or the
 * nickname activity. Picked values go to the presenter's updateUserInfo. Its showResult callback
 * then writes the confirmed value into the session user and refreshes the matching view. Images
 * take a longer path: showPhotoOptions records the target in uploadingBg, and the picker result
 * passed to handleActivityResult sends the compressed file path to loadQiniuToken. showQiniu then
 * uploads the file and requests the field update with the resulting URL.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.EditNameActivity;
import com.telderex.phonelive.bean.AdressBean;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.AvatarUploadContract;
import com.telderex.phonelive.mvp.presenter.UserInfoPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.QiniuUploader;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The screen's widgets are bound by ButterKnife, and its presenter callbacks come through
 * AvatarUploadContract.AvatarUploadView (showQiniu, showResult).
 */
public class EditInfoView extends BaseUiView implements AvatarUploadContract.AvatarUploadView {


    /**
     * Every picker callback and upload step calls through this reference, so setPresenter must run
     * before any of them fire.
     */
    private UserInfoPresenter presenter;
    @BindView(R.id.head)
    ImageView mHead;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.birth)
    TextView mBirth;
    @BindView(R.id.place)
    TextView mPlace;

    private final int type = 1;
    /**
     * The sex and birthday pickers are rebuilt each time they open, so their preselection follows
     * the current labels. The city picker is built once and reused.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView sexPicker;
    private TimePickerView birthPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView<String> cityPicker;
    /**
     * Holds the parsed address assets. provinces and cities are parallel lists: cities.get(i)
     * holds the city names of provinces.get(i).
     */
    private List<AdressBean> addressList;
    private List<String> provinces = new ArrayList<>();
    private List<List<String>> cities = new ArrayList<>();
    /**
     * Last city-picker selection. These are read by setSelectOptions only when cityPicker is first
     * built.
     */
    private int provincePos = 0;
    private int cityPos = 0;
    /**
     * Joins province and city in the stored city value. For example, province A and city B are
     * stored as "A_B", and the screen shows only "B".
     */
    private final String separator = "_";
    /**
     * Set by showPhotoOptions and read when the picker result arrives. There is one flag, so the
     * most recently opened photo option decides whether the upload is treated as avatar or
     * background.
     */
    boolean uploadingBg = false;

    public EditInfoView(Context context) {
        super(context);
    }

    /**
     * Casts to UserInfoPresenter, so passing any other BasePresenter subtype throws
     * ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (UserInfoPresenter) presenter;
    }


    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        // Must run before any @BindView field is touched, because those fields are null until
        // binding.
        ButterKnife.bind(this, rootView);
        UserBean userBean = UserSession.getInstance().getUser();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                // Images load only when the URL is non-empty; otherwise the view keeps whatever
                // the layout set.
                GlideUtils.loadCachedActivity(activity, userBean.getAvatar(), mHead, R.drawable.head_defaut);
            }
            if (!TextUtils.isEmpty(userBean.getUser_bg())) {
                GlideUtils.loadCachedActivity(activity, userBean.getUser_bg(), mBackImg, R.mipmap.icon_back_mine);
            }
            mName.setText(TextUtils.isEmpty(userBean.getNickname()) ? "" : userBean.getNickname());
            //默认是女
            mSex.setText(userBean.getSex() == 2 ? "男" : "女");

            mBirth.setText(TextUtils.isEmpty(userBean.getBirthday()) ? "" : userBean.getBirthday());

            // Shows only the city part of the stored value, e.g. "A_B" shows "B". A value without
            // the separator, or with an empty second part, leaves mPlace unchanged.
            if (!TextUtils.isEmpty(userBean.getCity())) {
                if (userBean.getCity().contains(separator)) {
                    String[] cityS = userBean.getCity().split(separator);
                    if (cityS != null && cityS.length > 1) {
                        String city = cityS[1];
                        if (!TextUtils.isEmpty(city)) {
                            mPlace.setText(city);
                        }
                    }
                }
            }
        }
    }


    /**
     * type : 1 头像 2 大背景
     */
    private void openCropPicker(int type) {
        // Type 2 crops at 3:4 and every other type at 1:1. The camera result comes back under
        // request code 909, which handleActivityResult matches.
        int width = 1;
        int height = 1;

        if(type == 2){
            width = 3;
            height = 4;
        }


        // Compression stays on because handleActivityResult reads only getCompressPath and ignores
        // an item whose compressed path is empty.
        com.luck.picture.lib.PictureSelector.create(activity)
                .openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.MyStyle)
                .compress(true)
                .withAspectRatio(width, height)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isCamera(true)
                .setOutputCameraPath(CommonUtils.getAppDirectory(context))
                .isZoomAnim(true)
                .minimumCompressSize(500)
                .synOrAsy(false).scaleEnabled(true)
                .rotateEnabled(false).enableCrop(true).isDragFrame(false)
                .forResult(909);
    }

    /**
     * type : 1 头像 2 大背景
     */
    private void openSingleImagePicker(int type) {
        // Gallery counterpart of openCropPicker: at most one image, the same aspect rules, and
        // request code 188.
        int width = 1;
        int height = 1;

        if(type == 2){
            width = 3;
            height = 4;
        }
        com.luck.picture.lib.PictureSelector.create(activity)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.MyStyle)
                .maxSelectNum(1)
                .compress(true)
                .withAspectRatio(width, height)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isCamera(true)
                .setOutputCameraPath(CommonUtils.getAppDirectory(context))
                .isZoomAnim(true)
                .minimumCompressSize(500)
                .synOrAsy(false).scaleEnabled(true)
                .rotateEnabled(false).enableCrop(true).isDragFrame(false)
                .forResult(188);
    }

    /**
     * The flag is set before the dialog opens so the later result knows the target. A type other
     * than 1 or 2 leaves the previous flag in place.
     */
    private void showPhotoOptions(final int type) {

        if(type == 1){
            uploadingBg = false;
        }else if(type == 2){
            uploadingBg = true;
        }

        DialogUtils.createImageChooseDialog(
                context,
                new DialogUtils.ImagePickListener() {

                    @Override
                    public void onPicked(Dialog dialog) {
                        // Each chooser dismisses the dialog before launching the picker. The first
                        // listener opens the camera and the second opens the gallery.
                        dialog.dismiss();
                        openCropPicker(type);
                    }
                }, new DialogUtils.ImagePickListener() {

                    @Override
                    public void onPicked(Dialog dialog) {
                        dialog.dismiss();
                        openSingleImagePicker(type);
                    }
                }
        ).show();

    }

    /**
     * Both picker request codes go through the same path: the first selected item's compressed
     * path and the current uploadingBg flag are passed to the presenter. A null or empty list, a
     * null item or an empty compressed path is silently dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        final BaseActivity activity = this.activity;

        // RESULT_OK is -1, so the nickname screen's result code 2 never enters this branch and
        // falls through to the check below.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case 909:
                    List<LocalMedia> localMediaList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if (localMediaList != null && localMediaList.size() > 0) {
                        LocalMedia localMedia = localMediaList.get(0);
                        if (localMedia != null) {
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                presenter.loadQiniuToken(localMedia.getCompressPath(), uploadingBg);
                            }
                        }
                    }
                    break;

                case 188:
                    List<LocalMedia> localMediaList2 = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if (localMediaList2 != null && localMediaList2.size() > 0) {
                        LocalMedia localMedia2 = localMediaList2.get(0);
                        if (localMedia2 != null) {
                            if (!TextUtils.isEmpty(localMedia2.getCompressPath())) {
                                presenter.loadQiniuToken(localMedia2.getCompressPath(), uploadingBg);
                            }
                        }
                    }
                    break;
            }
        } else if (requestCode == 1 && resultCode == 2 && data != null) {
            //EditNameActivity 返回
            mName.setText(TextUtils.isEmpty(data.getStringExtra("name")) ? "" : data.getStringExtra("name"));
        }
    }

    /**
     * Index 0 is "男" and index 1 is "女". The current label sets the preselection, so any label
     * other than "女" starts at index 0.
     */
    private void showSexPicker() {
        final List<String> sexStrings = new ArrayList<>();
        sexStrings.add("男");
        sexStrings.add("女");
        String curSex = mSex.getText().toString();
        int sextIndex = 0;
        if (curSex.equals("女")) {
            sextIndex = 1;
        }
        sexPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps the chosen label to the numeric code sent to the server; for example,
                // picking index 1 ("女") sends "3". The label is updated only later, in showResult.
                String strSex = sexStrings.get(options1);
                int sex = 0;
                if ("男".equals(strSex)) {
                    sex = 2;
                } else if ("女".equals(strSex)) {
                    sex = 3;
                } else {
                    sex = 1;
                }

                presenter.updateUserInfo("sex", sex + "");
            }
        })
                .setTitleText("城市选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setDividerColor(CommonUtils.getColor2(R.color.line_color))
                .setSelectOptions(sextIndex)
                .setBgColor(CommonUtils.getColor2(R.color.color_white))
                .setTitleBgColor(CommonUtils.getColor2(R.color.color_white))
                .setTitleColor(CommonUtils.getColor2(R.color.color_title))
                .setCancelColor(CommonUtils.getColor2(R.color.color_title))
                .setSubmitColor(CommonUtils.getColor2(R.color.color_title))
                .setTextColorCenter(CommonUtils.getColor2(R.color.color_title))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "").setOutSideColor(CommonUtils.getColor2(R.color.pop_back))
                .build();
        sexPicker.setPicker(sexStrings);
        sexPicker.show();
    }

    /**
     * Shows year, month and day only, as set by the first three flags in setType. The range ends
     * at the current time, which is also the initial selection.
     */
    private void showBirthPicker() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();//系统当前时间

        //起始时间
        startDate.set(1900, 1, 1);
        birthPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted by CommonUtils.formatDate and sent as "birthday". mBirth
                // is updated only when showResult confirms the change.
                String datestr = CommonUtils.formatDate(date);

                presenter.updateUserInfo("birthday", datestr);

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleText("日期选择")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setDividerColor(CommonUtils.getColor2(R.color.line_color))
                .setTitleColor(CommonUtils.getColor2(R.color.color_title))
                .setSubmitColor(CommonUtils.getColor2(R.color.color_title))
                .setCancelColor(CommonUtils.getColor2(R.color.color_title))
                .setTitleBgColor(CommonUtils.getColor2(R.color.color_white))
                .setBgColor(CommonUtils.getColor2(R.color.color_white))
                .setOutSideColor(CommonUtils.getColor2(R.color.pop_back))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
                .build();
        birthPicker.show();
    }

    private void showCityPicker() {
        // Loads the address data lazily, on first use, or again if either list is still empty.
        if (provinces.size() == 0 || cities.size() == 0) {
            loadAddressData();
        }

        if (cityPicker == null) {
            cityPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // The try/catch covers a province with no cities: cities.get(options1) is then
                    // an empty list, get(options2) throws IndexOutOfBoundsException, and nothing
                    // is sent.
                    try {
                        provincePos = options1;
                        cityPos = options2;

                        // For example, options1 = 0 and options2 = 2 give provinces[0] + "_" +
                        // cities[0][2].
                        String cityP = provinces.get(options1) + separator + cities.get(options1).get(options2);

                        presenter.updateUserInfo("city", cityP);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("地点选择")
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setDividerColor(CommonUtils.getColor2(R.color.line_color))
                    .setTitleColor(CommonUtils.getColor2(R.color.color_title))
                    .setSubmitColor(CommonUtils.getColor2(R.color.color_title))
                    .setCancelColor(CommonUtils.getColor2(R.color.color_title))
                    .setTitleBgColor(CommonUtils.getColor2(R.color.color_white))
                    .setBgColor(CommonUtils.getColor2(R.color.color_white))
                    .setContentTextSize(18)
                    .setLabels("", "", "").isCenterLabel(false)
                    .setCyclic(false, false, false).setSelectOptions(provincePos, cityPos).setOutSideColor(CommonUtils.getColor2(R.color.pop_back)).setOutSideCancelable(true).isDialog(false).isRestoreItem(false)
                    .build();
            // Linked two-level picker: the second column shows cities.get(i) for the selected
            // province i. Because the picker is built once, later reloads of the lists don't reach
            // it.
            cityPicker.setPicker(provinces, cities);
        }

        cityPicker.show();
    }


    private void loadAddressData() {
        // Clearing first keeps repeated loads from appending duplicate provinces.
        provinces.clear();
        cities.clear();

        // Parses "adress.xml" from the app assets. A null or empty result leaves both lists empty.
        addressList = CommonUtils.loadAddressFromAssets(context, "adress.xml");

        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                AdressBean adressBean = addressList.get(i);

                String p = adressBean.getProvince();

                //获取省份
                provinces.add(p);

                //获取城市
                List<AdressBean.CityBean> cityBeans = adressBean.getCityList();

                List<ArrayList<String>> citiesS = new ArrayList();
                ArrayList<String> ciS = new ArrayList<>();

                if (cityBeans != null && cityBeans.size() > 0) {
                    for (int j = 0; j < cityBeans.size(); j++) {
                        AdressBean.CityBean cityBean = cityBeans.get(j);
                        String city = cityBean.getCity();

                        //获取列表
                        List<AdressBean.CountyBean> countyBeans = cityBean.getCountyList();

                        ArrayList<String> countys = new ArrayList<>();
                        ciS.add(city);

                        if (countyBeans != null && countyBeans.size() > 0) {
                            for (int k = 0; k < countyBeans.size(); k++) {
                                AdressBean.CountyBean countyBean = countyBeans.get(k);

                                String county = countyBean.getCounty();

                                countys.add(county);
                            }
                        }
                        citiesS.add(countys);
                    }
                }

                // The city list is added even when empty, so cities stays index-aligned with
                // provinces.
                cities.add(ciS);
            }
        }


    }


    @Override
    public void showQiniu(final QINiuBean token, final String dir, final boolean bg) {
        // A null token does nothing at all, including not dismissing any loading indicator.
        if (token != null) {
            QiniuUploader.getInstance().upload(token.getToken(), token.getKey(), dir,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key,
                                             ResponseInfo info,
                                             JSONObject res) {

                            // A null or unsuccessful ResponseInfo dismisses the loading state and
                            // ends the flow without any field update.
                            if (info == null || !info.isOK()) {
                                dismissLoading();
                                return;
                            }
                            // The stored URL is the token's action_url, a slash, and the returned
                            // key; for example, base X and key k give "X/k". The bg flag picks
                            // "user_bg" over "avatar".
                            if(!bg){
                                presenter.updateUserInfo("avatar", token.getAction_url() + "/" + key);
                            }else{
                                presenter.updateUserInfo("user_bg", token.getAction_url() + "/" + key);
                            }
                        }

                    });
        }

    }

    /**
     * url carries the confirmed value for every field, not only image URLs: a sex code, a date
     * string or a "province_city" value. field must be non-null because equals is called on it,
     * and an unrecognised field does nothing.
     */
    @Override
    public void showResult(BeanNo data, String url, String field) {

        if (field.equals("avatar")) {

            UserBean userBean = UserSession.getInstance().getUser();
            if (userBean != null) {
                userBean.setAvatar(url);
            }
            // The user is changed in place and then handed back to setUser. When getUser returned
            // null, setUser receives null.
            UserSession.getInstance().setUser(userBean);

            //更新主页面图标
            BusBean busBean = new BusBean();
            busBean.setFlag(EventKeys.refreshMineEvent);
            // Posts refreshMineEvent on the shared bus for whatever subscribes to it. The avatar,
            // background and sex branches do this; the birthday and city branches do not.
            EventKeys.getBus().post(busBean);

            GlideUtils.loadCachedActivity(activity, url, mHead, R.drawable.head_defaut);
        } else if (field.equals("user_bg")) {

            UserBean userBean = UserSession.getInstance().getUser();
            if (userBean != null) {
                userBean.setUser_bg(url);
            }
            UserSession.getInstance().setUser(userBean);

            //更新主页面图标
            BusBean busBean = new BusBean();
            busBean.setFlag(EventKeys.refreshMineEvent);
            EventKeys.getBus().post(busBean);


            GlideUtils.loadCachedActivity(activity, url, mBackImg, R.mipmap.icon_back_mine);
        } else if (field.equals("sex")) {

            //1保密 2男 3女

            String sex = "女";
            // "2" shows "男", and every other value, including "1", shows "女".
            if ("2".equals(url)) {
                sex = "男";
            } else if ("3".equals(url)) {
                sex = "女";
            }

            mSex.setText(sex);

            UserBean userBean = UserSession.getInstance().getUser();
            if (userBean != null) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value.
                // showSexPicker sends only "1", "2" or "3".
                userBean.setSex(Integer.parseInt(url));
            }
            UserSession.getInstance().setUser(userBean);

            //更新主页面图标
            BusBean busBean = new BusBean();
            busBean.setFlag(EventKeys.refreshMineEvent);
            EventKeys.getBus().post(busBean);

        } else if (field.equals("birthday")) {

            UserBean userBean = UserSession.getInstance().getUser();
            if (userBean != null) {
                userBean.setBirthday(url);
            }
            UserSession.getInstance().setUser(userBean);

            mBirth.setText(url);

        } else if (field.equals("city")) {
            UserBean userBean = UserSession.getInstance().getUser();
            if (userBean != null) {
                userBean.setCity(url);
            }
            UserSession.getInstance().setUser(userBean);

            // Uses the same "province_city" display rule as initViews.
            if (!TextUtils.isEmpty(url)) {

                if (url.contains(separator)) {
                    String[] cityS = url.split(separator);
                    if (cityS != null && cityS.length > 1) {
                        String city = cityS[1];

                        if (!TextUtils.isEmpty(city)) {
                            mPlace.setText(city);
                        }
                    }
                }
            }
        }

    }

    @OnClick({R.id.head_layout, R.id.nichen_layout
            , R.id.sex_layout, R.id.birthday_layout
            , R.id.palce_layout, R.id.back_layout})
    public void viewClick(View view) {
        // Each row acts only when CommonUtils.isFastClick returns true. Clicks are also debounced
        // by the binding's listener.
        switch (view.getId()) {
            case R.id.back_layout:
                if (CommonUtils.isFastClick()) {
                    // Type 2 targets the background image and type 1, below, targets the avatar.
                    showPhotoOptions(2);
                }
                break;

            case R.id.head_layout:
                if (CommonUtils.isFastClick()) {
                    showPhotoOptions(1);
                }

                break;

            case R.id.nichen_layout:
                if (CommonUtils.isFastClick()) {
                    String name = mName.getText().toString();

                    // Request code 1 is what handleActivityResult checks, together with result
                    // code 2, to read the edited name back.
                    activity.startActivityForResult(new Intent(context, EditNameActivity.class).putExtra("name", name), 1);
                }
                break;

            case R.id.sex_layout:
                if (CommonUtils.isFastClick()) {
                    showSexPicker();
                }
                break;

            case R.id.birthday_layout:
                if (CommonUtils.isFastClick()) {
                    showBirthPicker();
                }
                break;

            case R.id.palce_layout:
                if (CommonUtils.isFastClick()) {
                    showCityPicker();
                }
                break;

            default:
                break;
        }
    }
}
