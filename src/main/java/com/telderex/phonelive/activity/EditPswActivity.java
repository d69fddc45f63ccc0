/*
 * Change-password screen. An EditPswView is linked to a ReportPresenter that is given this
 * activity as context and bound to a PasswordApi model. onCreate sets the view's inflated layout
 * as the content.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.PasswordApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.ReportPresenter;
import com.telderex.phonelive.mvp.view.EditPswView;

//修改密码
public class EditPswActivity extends BaseActivity {
    private EditPswView editPswView;
    private ReportPresenter editPswPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the view that initView created; it is null if initView has not run.
        setContentView(editPswView.inflateLayout(R.layout.activity_editpsw));
    }

    @Override
    protected void initView() {
        editPswView = new EditPswView(this);
        editPswPresenter = new ReportPresenter();
        editPswPresenter.setContext(this);
        editPswView.setPresenter(editPswPresenter);
        // The presenter receives the view and a new PasswordApi only after the view has its
        // presenter.
        editPswPresenter.bind(editPswView, new PasswordApi());
    }
}
