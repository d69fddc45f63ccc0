/*
 * Shows a user profile screen: a ZhuYeView bound to a UserProfilePresenterImpl over
 * UserProfileImpl. initView hides the top bar and does the wiring, and onCreate inflates the
 * layout and then makes the status bar translucent.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.UserProfileImpl;
import com.telderex.phonelive.mvp.presenter.UserProfilePresenterImpl;
import com.telderex.phonelive.mvp.view.ZhuYeView;

public class ZhuYeActivity extends BaseActivity {
    private ZhuYeView homeView;
    private UserProfilePresenterImpl homePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(homeView.inflateLayout(R.layout.activity_zhuye));
        //布局延伸到状态栏    状态栏仍存在
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        // All the wiring below must be done before onCreate uses homeView to inflate the layout.
        homeView = new ZhuYeView(this);
        homePresenter = new UserProfilePresenterImpl();
        homePresenter.setContext(this);
        homeView.setPresenter(homePresenter);
        homePresenter.bind(homeView, new UserProfileImpl());
    }
}
