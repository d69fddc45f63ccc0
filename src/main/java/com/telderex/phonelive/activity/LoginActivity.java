/*
 * Login screen. A LoginView is linked to a LoginPresenter over LoginApi, with swipe-back off and a
 * translucent status bar. A new intent delivered to an existing instance refills the phone field.
 * Back uses a two-press exit: the first press shows a toast, and a second press within 2000 ms
 * exits the app through MyApplication.
 */
package com.telderex.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.LoginApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.LoginPresenter;
import com.telderex.phonelive.mvp.view.LoginView;

//登录
public class LoginActivity extends BaseActivity {
    private LoginView loginView;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loginView.inflateLayout(R.layout.activity_login));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
        loginView = new LoginView(this);
        loginPresenter = new LoginPresenter();
        loginPresenter.setContext(this);
        loginView.setPresenter(loginPresenter);
        loginPresenter.bind(loginView, new LoginApi());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Called when this activity is reused with a new intent; the view reads the phone from it.
        super.onNewIntent(intent);
        loginView.fillPhoneFromIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key, so holding Back counts as one
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last Back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long lastBackPressTime;

    public void exitApp() {
        // For example, a press at 10000 ms shows the toast and stores 10000; a press at 11500
        // gives 1500, not over 2000, and exits; a press at 12500 instead gives 2500 and shows the
        // toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            loginView.showToast("再按一次退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is told after the superclass has finished destroying.
        loginView.onDestroy();
    }
}
