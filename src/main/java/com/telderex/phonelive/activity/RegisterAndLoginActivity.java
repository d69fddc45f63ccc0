/*
 * Shows a RegisterAndLoginView with swipe-back off and no presenter. The view's background is
 * released after the activity is destroyed.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.RegisterAndLoginView;

public class RegisterAndLoginActivity extends BaseActivity {
    private RegisterAndLoginView registerAndLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerAndLoginView is only set once initView has run.
        setContentView(registerAndLoginView.inflateLayout(R.layout.activity_registerandlogin));
    }

    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
        registerAndLoginView = new RegisterAndLoginView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy.
        registerAndLoginView.releaseBackground();
    }
}
