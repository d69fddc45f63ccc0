/*
 * Shows the ZhiBoPreView screen, bound to a CreateLivePresenter over LiveCreateImpl, with the top
 * bar hidden and the status bar translucent. Activity results reach the view after the base class
 * has seen them. On destroy, the view's cancel runs before the base teardown.
 */
package com.telderex.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.LiveCreateImpl;
import com.telderex.phonelive.mvp.presenter.CreateLivePresenter;
import com.telderex.phonelive.mvp.view.ZhiBoPreView;

public class ZhiBoPreActivity extends BaseActivity {
    private ZhiBoPreView preView;
    private CreateLivePresenter prePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(preView.inflateLayout(R.layout.activity_zhibo_pre));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setTopBarVisible(false);
        preView = new ZhiBoPreView(this);
        prePresenter = new CreateLivePresenter();
        prePresenter.setContext(this);
        preView.setPresenter(prePresenter);
        prePresenter.bind(preView, new LiveCreateImpl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, so picking out the relevant results is left to the
        // view.
        preView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the view is cancelled before the base activity tears
        // down.
        preView.cancel();
        super.onDestroy();
    }
}
