/*
 * Shows the settings screen, binding a SettingView to a VersionPresenterImpl fed by a
 * VersionModel. initView does the wiring before onCreate inflates the layout, and runtime
 * permission results are handed straight to the view.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.VersionModel;
import com.telderex.phonelive.mvp.presenter.VersionPresenterImpl;
import com.telderex.phonelive.mvp.view.SettingView;

public class SettingActivity extends BaseActivity {
    private SettingView settingView;
    private VersionPresenterImpl settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(settingView.inflateLayout(R.layout.activity_setting));
    }

    @Override
    protected void initView() {
        settingView = new SettingView(this);
        settingPresenter = new VersionPresenterImpl();
        settingPresenter.setContext(this);
        settingView.setPresenter(settingPresenter);
        settingPresenter.bind(settingView, new VersionModel());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result goes to the view whatever its request code; super is not called, so the
        // base activity does not see the result.
        settingView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
