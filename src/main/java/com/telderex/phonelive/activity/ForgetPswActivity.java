/*
 * Forgot-password screen. A ForgetPswView is linked to a VerifyCodePresenter over SmsApi.
 * Swipe-back is turned off, and the layout is shown with a translucent status bar.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.SmsApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.VerifyCodePresenter;
import com.telderex.phonelive.mvp.view.ForgetPswView;

//忘记密码
public class ForgetPswActivity extends BaseActivity {
    private ForgetPswView forgetPswView;
    private VerifyCodePresenter forgetPswPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // forgetPswView is created in initView, which must have run by now.
        setContentView(forgetPswView.inflateLayout(R.layout.activity_forgetpsw));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        // Swipe-back is turned off before the view is built.
        setSwipeBackEnabled(false);
        forgetPswView = new ForgetPswView(this);
        forgetPswPresenter = new VerifyCodePresenter();
        forgetPswPresenter.setContext(this);
        forgetPswView.setPresenter(forgetPswPresenter);
        // bind attaches the view and a new SmsApi after the view holds this presenter.
        forgetPswPresenter.bind(forgetPswView, new SmsApi());
    }
}
