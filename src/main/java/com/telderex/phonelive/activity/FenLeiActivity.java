/*
 * Shows the FenLeiView layout. The view is created in initView with no presenter or model.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.FenLeiView;

//分类
public class FenLeiActivity extends BaseActivity {
    private FenLeiView fenLeiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fenLeiView must already exist, so initView has to run first.
        setContentView(fenLeiView.inflateLayout(R.layout.activity_fenlei));
    }

    @Override
    protected void initView() {
        fenLeiView = new FenLeiView(this);
    }
}
