package com.telderex.phonelive.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MyCoinActivity;
import com.telderex.phonelive.activity.VideoRecordActivity;
import com.telderex.phonelive.activity.ZhiBoPreActivity;
import com.telderex.phonelive.adapter.MyPagerAdapter;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.fragment.FirstFragment;
import com.telderex.phonelive.fragment.LiveMainFragment;
import com.telderex.phonelive.fragment.MineFragment;
import com.telderex.phonelive.fragment.NearFragment;
import com.telderex.phonelive.fragment.OneFragment;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.HomeContract;
import com.telderex.phonelive.mvp.presenter.MainPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.DownloadUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.PushAliasUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.im.ImManager;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.telderex.phonelive.weight.NoScrollViewPager;

public class MainView extends BaseUiView implements HomeContract.View2{

    private MainPresenter presenter;

    //主页面
    private int firstTabIndex = 0;//首页
    private int liveTabIndex = 1;//直播
    private int nearTabIndex = 2;//同城
    private int mineTabIndex = 3;//我的
    private int oneTabIndex = 4;//精选/推荐/动态（OneFragment，再次点击首页切换）

    private SparseArray fragments = new SparseArray();
    private int currentTab = 0;
    private int previousTab = 0;

    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.part_1)
    LinearLayout mPart1;
    @BindView(R.id.part_2)
    LinearLayout mPart2;
    @BindView(R.id.part_3)
    LinearLayout mPart3;
    @BindView(R.id.part_4)
    FrameLayout mPart4;
    @BindView(R.id.part_center)
    ImageView mPartCenter;

    private Dialog centerDialog;

    //图标
    @BindView(R.id.home_img_1)
    ImageView mHomeImg1;
    @BindView(R.id.home_txt_1)
    TextView mHomeTxt1;
    @BindView(R.id.home_img_2)
    ImageView mHomeImg2;
    @BindView(R.id.home_txt_2)
    TextView mHomeTxt2;
    @BindView(R.id.home_img_3)
    ImageView mHomeImg3;
    @BindView(R.id.home_txt_3)
    TextView mHomeTxt3;
    @BindView(R.id.home_img_4)
    ImageView mHomeImg4;
    @BindView(R.id.home_txt_4)
    TextView mHomeTxt4;
    @BindView(R.id.dot_red)
    ImageView mDotRed;

    @BindView(R.id.coin_img)
    ImageView mCouinInImg;

    private boolean firstLoad = true;

    private VersionBean versionBean;

    private MainActivity activity4;

    public MainView(Context context) {
        super(context);
        activity4 = (MainActivity) context;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter=(MainPresenter) presenter;
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void initViews() {
        PushAliasUtils.setAlias(UserSession.getInstance().getToken());
        presenter.getUnReadMessages();
        ensureImLogin();
        //获取版本号
        String versionName = CommonUtils.getVersionName();
        //检测版本更新
        if (!TextUtils.isEmpty(versionName)) {
            presenter.getVersion(versionName);
        }
        ButterKnife.bind(this,rootView);

        FirstFragment firstFragment = new FirstFragment();
        LiveMainFragment liveMainFragment = new LiveMainFragment();
        NearFragment nearFragment = new NearFragment();
        MineFragment mineFragment = new MineFragment();

        fragments.put(firstTabIndex, firstFragment);
        fragments.put(liveTabIndex, liveMainFragment);
        fragments.put(nearTabIndex, nearFragment);
        fragments.put(mineTabIndex, mineFragment);
        fragments.put(oneTabIndex, new OneFragment());

        mViewPager.setOffscreenPageLimit(4);//保证所有Fragment都在ViewPager内存中
        mViewPager.setAdapter(new MyPagerAdapter(activity4.getSupportFragmentManager(), fragments));

        if (UserSession.getInstance().getUser()==null){
            //初始化用户数据
            presenter.getUserInfo(UserSession.getInstance().getSessionId());
        }

        GlideUtils.loadGifResource(context,R.mipmap.icon_xuanfukuang,mCouinInImg);
    }

    public void onPageShown() {
        if (firstLoad) {
            firstLoad = false;//首次已在initViews中处理，不重复处理
        } else {
            ensureImLogin();
        }
    }
    private void ensureImLogin() {
        if (!ImManager.getInstance().isImInited()) {
            ImManager.getInstance().initIm();
        } else if (ImManager.getInstance().getLoginBean() != null) {
            if (!ImManager.getInstance().isLoggedIn()) {
                ImManager.getInstance().login2(new ImManager.ImLoginCallback() {
                    @Override
                    public void onSuccess() {
                        //登录成功
                    }
                    @Override
                    public void onError(int code, String msg) {
                        //登录失败
                    }
                });
            }
        } else {
            presenter.getImLogin();
        }
    }

    private void selectTab(int position) {
        if (currentTab == position) {
            if (position == 0) {//首页再次点击：在 FirstFragment 与 OneFragment 之间切换
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() == firstTabIndex ? oneTabIndex : firstTabIndex);
            }
            return;
        }
        previousTab = currentTab;
        currentTab = position;

        if (position == 0) {
            mViewPager.setCurrentItem(firstTabIndex);
            mHomeImg1.setImageResource(R.drawable.home_1_yes);
            mHomeTxt1.setTextColor(CommonUtils.getColor2(R.color.home_yes));
        } else if (position == 1) {
            mViewPager.setCurrentItem(liveTabIndex);
            mHomeImg2.setImageResource(R.drawable.home_2_yes);
            mHomeTxt2.setTextColor(CommonUtils.getColor2(R.color.home_yes));
        } else if (position == 2) {
            mViewPager.setCurrentItem(nearTabIndex);
            mHomeImg3.setImageResource(R.drawable.home_3_yes);
            mHomeTxt3.setTextColor(CommonUtils.getColor2(R.color.home_yes));
        } else if (position == 3) {
            mViewPager.setCurrentItem(mineTabIndex);
            mHomeImg4.setImageResource(R.drawable.home_4_yes);
            mHomeTxt4.setTextColor(CommonUtils.getColor2(R.color.home_yes));
        }

        if (previousTab == 0) {
            mHomeImg1.setImageResource(R.drawable.home_1_no);
            mHomeTxt1.setTextColor(CommonUtils.getColor2(R.color.home_no));
        } else if (previousTab == 1) {
            mHomeImg2.setImageResource(R.drawable.home_2_no);
            mHomeTxt2.setTextColor(CommonUtils.getColor2(R.color.home_no));
        } else if (previousTab == 2) {
            mHomeImg3.setImageResource(R.drawable.home_3_no);
            mHomeTxt3.setTextColor(CommonUtils.getColor2(R.color.home_no));
        } else if (previousTab == 3) {
            mHomeImg4.setImageResource(R.drawable.home_4_no);
            mHomeTxt4.setTextColor(CommonUtils.getColor2(R.color.home_no));
        }
    }

    @Override
    public void showUser(UserBean bean) {
        UserSession.getInstance().setUser(bean);
        ((MineFragment) fragments.get(mineTabIndex)).refreshData();
    }

    @Override
    public void showVersion(VersionBean bean) {
        //版本检测
        versionBean = bean;
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            int code = 0;
            if (bean.isMust()) {//必须下载
                code = 1;
            } else if (!TextUtils.isEmpty(CommonUtils.getVersionName()) && !TextUtils.isEmpty(bean.getVersion())) {
                if (SettingView.compareVersion(CommonUtils.getVersionName(), bean.getVersion()) < 0) {
                    code = 2;
                }
            }
            if (code == 1 || code == 2) {
                String confirmTxt = "立即更新";
                String cancelTxt = code == 2 ? "取消" : "";
                final int type = code;
                DialogUtils.createConfirmViewsDialog(context, "更新提示", "发现新版本，是否更新？"
                        , confirmTxt, cancelTxt, false, new DialogUtils.ConfirmViewsListener() {

                    @Override
                    public void onConfirm(Dialog dialog, TextView confirmTv, TextView cancelTv) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //存储权限检查
                        if (ContextCompat.checkSelfPermission(context
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context
                                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        } else if (type == 1) {
                            confirmTv.setText("安装包下载中...");
                            cancelTv.setText("点击重试");
                            DownloadUtils.downloadApk(context, bean.getUrl(), CommonUtils.getStringById(R.string.app_name));
                        } else if (type == 2) {
                            confirmTv.setText("安装包下载中...");
                            cancelTv.setText("点击重试");
                            DownloadUtils.downloadApk(context, bean.getUrl(), CommonUtils.getStringById(R.string.app_name));

                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        }
    }

    @Override
    public void showUnRead(UnReadBean bean) {
        if (bean != null && bean.getMsg() != null) {
            UserSession.getInstance().setUnReadItem(bean.getMsg());
            BusBean busBean = new BusBean();
            busBean.setFlag(EventKeys.showDotRedEvent);
            EventKeys.getBus().post(busBean);
        }

    }

    @Override
    public void showImLogin(ImLoginBean loginBean) {
        ImManager.getInstance().setLoginBean(loginBean);
        ImManager.getInstance().login2(new ImManager.ImLoginCallback() {
            @Override
            public void onSuccess() {
                //登录成功
            }

            @Override
            public void onError(int code, String msg) {
                //登录失败
            }
        });
    }

    public void updateRedDot() {
        UnReadBean.Item item = UserSession.getInstance().getUnReadItem();
        if (item != null) {
            if ((item.getCollect() + item.getFollow() + item.getServer() + item.getOfficial()) > 0) {
                mDotRed.setVisibility(View.VISIBLE);
            } else {
                mDotRed.setVisibility(View.GONE);
            }
        } else {
            mDotRed.setVisibility(View.GONE);
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            boolean granted = grantResults != null & grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                if (versionBean != null && !TextUtils.isEmpty(versionBean.getUrl())) {
                    DownloadUtils.downloadApk(context, versionBean.getUrl(), context.getResources().getString(R.string.app_name));
                }
            } else {
                CommonUtils.showToast("您拒绝了权限");
            }
        }
    }

    private void showCenterDialog(){
        if (centerDialog==null){
            View view = inflater.inflate(R.layout.dialog_main_center,null);
            view.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (centerDialog!=null&&centerDialog.isShowing()){
                        centerDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.zhibo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context,ZhiBoPreActivity.class));
                    if (centerDialog!=null&&centerDialog.isShowing()){
                        centerDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (centerDialog!=null&&centerDialog.isShowing()){
                        centerDialog.dismiss();
                    }
                    context.startActivity(new Intent(context,VideoRecordActivity.class));
                }
            });
            centerDialog = DialogUtils.createViewDialog(context,view,CommonUtils.getScreenWidth(context)*2/3
                    ,CommonUtils.dp2px(context,275),R.style.dialog_my,true,true);
        }
        if (!centerDialog.isShowing()){
            centerDialog.show();
        }
    }

    @OnClick({R.id.part_1, R.id.part_2, R.id.part_3, R.id.part_4,R.id.coin_img,R.id.part_center})
    public void viewClick(View view){
        switch (view.getId()){
            case R.id.part_1:
                selectTab(0);
                mCouinInImg.setVisibility(View.GONE);
                break;
            case R.id.part_2:
                selectTab(1);
                mCouinInImg.setVisibility(View.VISIBLE);
                break;
            case R.id.part_3:
                selectTab(2);
                mCouinInImg.setVisibility(View.VISIBLE);
                break;
            case R.id.part_4:
                selectTab(3);
                mCouinInImg.setVisibility(View.VISIBLE);
                break;
            case R.id.coin_img:
                if (CommonUtils.isFastClick()) {
                    context.startActivity(new Intent(context, MyCoinActivity.class));
                }
                break;
            case R.id.part_center:
                showCenterDialog();
                break;
        }
    }
}
