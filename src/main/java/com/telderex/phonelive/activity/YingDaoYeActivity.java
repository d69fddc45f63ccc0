/*
 * Shows the guide pages through a YingDaoYeView with the top bar hidden. The first back press
 * shows a toast asking for a second press, and a second press within two seconds quits the app
 * through MyApplication. The view's bitmaps are recycled in onDestroy after the base teardown.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.YingDaoYeView;

public class YingDaoYeActivity extends BaseActivity {
    private YingDaoYeView guideView;
    /**
     * Zero at start, so the first back press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(guideView.inflateLayout(R.layout.activity_yindaoye));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitApp() {
        // Example: presses at 5000 ms and then 6800 ms give 1800, inside the window, so the app
        // exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {   //2秒
            guideView.showToast("再按一次退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideView.recycleBitmaps();
    }


    @Override
    protected void initView() {
        setTopBarVisible(false);
        guideView = new YingDaoYeView(this);
    }


}
