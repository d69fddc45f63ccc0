/*
 * Edit-name screen. An EditNameView is linked to an AttentionPresenter that is given this activity
 * as context and bound to a ConfigApi model. onCreate sets the view's layout once initView has
 * built these.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.ConfigApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.AttentionPresenter;
import com.telderex.phonelive.mvp.view.EditNameView;

//修改名字
public class EditNameActivity extends BaseActivity {
    private EditNameView editNameView;
    private AttentionPresenter editNamePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editNameView is only non-null if initView already ran during super.onCreate.
        setContentView(editNameView.inflateLayout(R.layout.activity_editname));
    }

    @Override
    protected void initView() {
        editNameView = new EditNameView(this);
        editNamePresenter = new AttentionPresenter();
        editNamePresenter.setContext(this);
        editNameView.setPresenter(editNamePresenter);
        // The view holds its presenter before bind attaches the view and a new ConfigApi.
        editNamePresenter.bind(editNameView, new ConfigApi());
    }

}
