/*
 * Registration screen. A RegisterView is linked to a RegisterPresenter over RegisterModel, with
 * swipe-back off and a translucent status bar. Back does not return to an earlier screen: the
 * first press shows a toast, and a second press within 2000 ms exits the whole app through
 * MyApplication.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.RegisterModel;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.RegisterPresenter;
import com.telderex.phonelive.mvp.view.RegisterView;

//注册
public class RegisterActivity extends BaseActivity {
    private RegisterPresenter registerPresenter;
    private RegisterView registerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerView is created in initView, which has to have run by this point.
        setContentView(registerView.inflateLayout(R.layout.activity_register));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
        registerView = new RegisterView(this);
        registerPresenter = new RegisterPresenter();
        registerPresenter.setContext(this);
        registerView.setPresenter(registerPresenter);
        // bind attaches the view and a new RegisterModel after the view holds this presenter.
        registerPresenter.bind(registerView, new RegisterModel());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 skips auto-repeat events, so a held Back key cannot skip the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first Back press always shows the toast.
     */
    private long lastBackPressTime;

    public void exitApp() {
        // For example, a press 1800 ms after the toast exits; a press 2100 ms after shows the
        // toast again and resets this time.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            registerView.showToast("再按一次退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }
}
