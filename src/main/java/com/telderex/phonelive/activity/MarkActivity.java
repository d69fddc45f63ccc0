/*
 * Shows the MarkView screen. initView gives it a ChangePasswordPresenter that has this activity as
 * context and is bound to SettingApi, and onCreate sets the view's layout.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.SettingApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.ChangePasswordPresenter;
import com.telderex.phonelive.mvp.view.MarkView;

//随记
public class MarkActivity extends BaseActivity {
    private MarkView markView;
    private ChangePasswordPresenter markPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // markView is created in initView, which must have run first.
        setContentView(markView.inflateLayout(R.layout.activity_mark));
    }

    @Override
    protected void initView() {
        markView = new MarkView(this);

        markPresenter = new ChangePasswordPresenter();
        markPresenter.setContext(this);
        markView.setPresenter(markPresenter);
        // The view holds this presenter before bind attaches the view and a new SettingApi.
        markPresenter.bind(markView, new SettingApi());
    }
}
