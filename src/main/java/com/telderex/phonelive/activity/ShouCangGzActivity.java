/*
 * Shows the follow and favourites screen with a ShouCangGzView alone, with no presenter or model
 * attached. initView creates the view, and onCreate then inflates its layout.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.ShouCangGzView;

/**
 * 视频 用户关注 收藏
 */

public class ShouCangGzActivity extends BaseActivity {
    private ShouCangGzView favoriteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(favoriteView.inflateLayout(R.layout.activity_gzsc));
    }

    @Override
    protected void initView() {//关注  收藏
        favoriteView = new ShouCangGzView(this);
    }
}
