/*
 * Shows the start-up screen through a SplashView bound to a UserConfigPresenter over a UserModel,
 * with the top bar hidden. The back key never closes the screen directly. It goes through a
 * two-press check that quits the whole app through MyApplication only when the second press comes
 * within two seconds of the first.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.UserModel;
import com.telderex.phonelive.mvp.presenter.UserConfigPresenter;
import com.telderex.phonelive.mvp.view.SplashView;

public class SetUpActivity extends BaseActivity {
    private SplashView setUpView;
    private UserConfigPresenter setUpPresenter;
    /**
     * Time in milliseconds of the press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setUpView.inflateLayout(R.layout.activity_setup));
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 ignores the auto-repeat events of a held key, so holding
        // back counts as one press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitApp() {
        // Example: the toast is shown at 10000 ms and the next press comes at 11500 ms; 1500 is
        // not above 2000, so the app exits, while a press at 12500 would show the toast again and
        // reset the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            setUpView.showToast("再按一次退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        setUpView = new SplashView(this);
        setUpPresenter = new UserConfigPresenter();
        setUpPresenter.setContext(this);
        setUpView.setPresenter(setUpPresenter);
        setUpPresenter.bind(setUpView, new UserModel());
    }
}
