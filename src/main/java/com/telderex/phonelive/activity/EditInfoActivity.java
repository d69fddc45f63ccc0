/*
 * Edit-profile screen. An EditInfoView is linked to a UserInfoPresenter backed by UploadApi.
 * Activity results are passed to the view, so whatever the view starts for a result is handled
 * there.
 */
package com.telderex.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.UploadApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.UserInfoPresenter;
import com.telderex.phonelive.mvp.view.EditInfoView;

//修改资料
public class EditInfoActivity extends BaseActivity {
    private EditInfoView editInfoView;
    private UserInfoPresenter editInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on initView having set editInfoView before this point.
        setContentView(editInfoView.inflateLayout(R.layout.activity_editinfo));
    }

    @Override
    protected void initView() {
        editInfoView = new EditInfoView(this);
        editInfoPresenter = new UserInfoPresenter();
        editInfoPresenter.setContext(this);
        editInfoView.setPresenter(editInfoPresenter);
        // bind gets the same view that the presenter was given, plus a new UploadApi.
        editInfoPresenter.bind(editInfoView, new UploadApi());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass handling and passes every request code, result code and intent
        // on without filtering, including a null intent.
        editInfoView.handleActivityResult(requestCode, resultCode, data);
    }
}
