/*
 * Shows the MyDetailView layout with swipe-back off and a translucent status bar. No presenter is
 * attached.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.MyDetailView;

//我的详情
public class MyDetailActivity extends BaseActivity {
    private MyDetailView myDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myDetailView is assigned in initView, which must already have run.
        setContentView(myDetailView.inflateLayout(R.layout.activity_mydetail));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
        myDetailView = new MyDetailView(this);

    }

}
