/*
 * Login screen built on BaseUiView: after initViews binds the layout, taps go through viewClick to
 * password visibility, phone and password login, registration, password recovery, or WeChat
 * authorization. Phone login and WeChat quick login both go to the LoginPresenter set by
 * setPresenter. On success the presenter calls showLogout, which saves the account, opens the main
 * screen and finishes the host activity. The destroyed flag, set by onDestroy, makes late
 * authorization callbacks do nothing.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.ForgetPswActivity;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.RegisterActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LoginOutBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.LogoutContract;
import com.telderex.phonelive.mvp.presenter.LoginPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SessionUtils;
import com.telderex.phonelive.utils.ShareHelper;
import com.telderex.phonelive.utils.UserSession;

/**
 * 说明：登陆页面
 */

public class LoginView extends BaseUiView implements LogoutContract.View2 {

    @BindView(R.id.phone)
    EditText mPhone;

    @BindView(R.id.psw)
    EditText mPsw;

    @BindView(R.id.show_eye)
    ImageView mEyeImg;

    @BindView(R.id.lin)
    LinearLayout mThirdLin;

    private LoginPresenter presenter;
    /**
     * Checked by every WeChat callback so that results arriving after onDestroy don't touch the
     * UI; initViews resets it to false.
     */
    private boolean destroyed;
    private Activity hostActivity;

    public LoginView(Context context) {
        super(context);
        // The constructor casts the context to Activity, so any non-Activity context throws
        // ClassCastException here.
        hostActivity = (Activity) context;
    }

    public void setPresenter(BasePresenter presenter) {
        // Cast without a check; a presenter of another type throws here, and login calls fail with
        // a null presenter if this is never called.
        this.presenter = (LoginPresenter) presenter;
    }

    @Override
    public void initViews() {
        // Must come before any field use, since mPhone, mPsw, mEyeImg and mThirdLin are only
        // filled by this bind.
        ButterKnife.bind(this, rootView);
        destroyed = false;
        // 填入页面传入的手机号
        fillPhoneFromIntent(hostActivity.getIntent());
        // 处理第三方登录开关
        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null && configBean.getLogin() != null) {
            // Only a wx value of exactly 1 shows the third-party row. If the config or its login
            // part is null, the row keeps its layout visibility.
            if (configBean.getLogin().getWx() == 1) {
                mThirdLin.setVisibility(View.VISIBLE);
            } else {
                mThirdLin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Public and null-guarded on mPhone, so calling it before initViews binds the views simply
     * does nothing. An empty or missing "phone" extra also leaves the field unchanged.
     */
    public void fillPhoneFromIntent(Intent intent) {
        if (intent != null) {
            String phoneText = intent.getStringExtra("phone");
            if (!TextUtils.isEmpty(phoneText) && mPhone != null) {
                mPhone.setText(phoneText);
            }
        }
    }

    private void togglePswVisibility() {
        // Only an input type of exactly 128 switches to 129. Any other value, including the
        // layout's initial one, switches to 128, and the eye image changes to match.
        if (mPsw.getInputType() == 128) {
            mPsw.setInputType(129);
            mEyeImg.setImageResource(R.drawable.login_hide);
        } else {
            mPsw.setInputType(128);
            mEyeImg.setImageResource(R.drawable.login_show);
        }
        // Changing the input type resets the cursor, so it is moved back to the end of the text.
        mPsw.setSelection(mPsw.getText().length());
    }

    private void login() {
        // Proceeds only when CommonUtils.isFastClick returns true. The phone is checked before the
        // password, so only one toast appears per attempt.
        if (!CommonUtils.isFastClick()) return;
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(CommonUtils.getStringById(R.string.inphone));
            return;
        }
        String psw = mPsw.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            showToast(CommonUtils.getStringById(R.string.inpsw));
            return;
        }
        presenter.login(phone, psw);
    }

    // 微信授权回调
    ShareHelper.ShareCallback platformListener = new ShareHelper.ShareCallback() {

        //do jobs when get the authorize info
        @Override
        public void onSuccess(Platform platform) {
            if (!destroyed) {
                showLoading(CommonUtils.getStringById(R.string.logining));
                PlatformDb platDB = platform.getDb();
                String platName = platDB.getPlatformNname();
                // Only a platform named Wechat.NAME leads to quickLogin, using the unionid and
                // token stored in the platform's database.
                if (platName.equals(Wechat.NAME)) {
                    String unionid = platDB.get("unionid");
                    String accessToken = platDB.getToken();
                    presenter.quickLogin(unionid, accessToken);
                }
            }
        }

        //do jobs when error occurs on get the authorize info
        @Override
        public void onError(Platform platform) {
            // Error and cancel both clear the loading shown by viewClick before showing their own
            // message.
            if (!destroyed) {
                dismissLoading();
                showToast(CommonUtils.getStringById(R.string.perssion_fail));
            }
        }

        //do jobs when cancel get authorize
        @Override
        public void onCancel(Platform platform) {
            if (!destroyed) {
                dismissLoading();
                showToast(CommonUtils.getStringById(R.string.perssion_cancle));
            }
        }
    };

    // 登录成功，保存账号，跳转主页面，关闭当前页
    @Override
    public void showLogout(LoginOutBean bean, String im, String actionId) {
        // A null bean does nothing, so the screen stays open with no message.
        if (bean != null) {
            SessionUtils.saveAccount(bean.getUser_id(), bean.getToken());
            context.startActivity(new Intent(context, MainActivity.class));
            hostActivity.finish();
        }
    }

    @OnClick({R.id.show_eye, R.id.login, R.id.register, R.id.forget, R.id.wx_login})
    public void viewClick(View view) {
        // Hides the keyboard for every bound click before the switch, including the eye toggle.
        CommonUtils.hideSoftInput(hostActivity);
        switch (view.getId()) {
            case R.id.show_eye: // 密码显示切换
                togglePswVisibility();
                break;
            case R.id.login: // 用户登录
                login();
                break;
            case R.id.register: // 新用户注册
                if (!CommonUtils.isFastClick()) return;
                context.startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.forget: // 忘记密码，找回密码
                if (!CommonUtils.isFastClick()) return;
                // 将输入框中的手机号带入到忘记密码界面
                String phoneText = mPhone.getText().toString();
                context.startActivity(new Intent(context, ForgetPswActivity.class).putExtra("phone", phoneText));
                break;
            case R.id.wx_login: // 微信登录
                // The loading shown here is replaced in onSuccess or cleared in onError and
                // onCancel.
                showLoading(CommonUtils.getStringById(R.string.perssion_login));
                ShareHelper.getInstance().authorize(this, hostActivity, "WX", platformListener);
                break;
        }
    }

    public void onDestroy() {
        // Only sets the flag; the presenter and pending authorization are left as they are.
        destroyed = true;
    }
}
