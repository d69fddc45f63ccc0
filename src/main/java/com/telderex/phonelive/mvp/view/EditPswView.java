/*
 * Runs the change-password screen. Its click handler checks the current password, the new password
 * and its confirmation in turn, stopping at the first failure with a toast. When all checks pass
 * it passes the old and new passwords to the presenter's reportUser. The presenter's showDone
 * callback closes the activity; nothing else is changed locally.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.FollowContract;
import com.telderex.phonelive.mvp.presenter.ReportPresenter;
import com.telderex.phonelive.utils.CommonUtils;

public class EditPswView extends BaseUiView implements FollowContract.FollowView {

    /**
     * Cast in setPresenter; any other BasePresenter subtype throws ClassCastException there.
     */
    private ReportPresenter presenter;
    @BindView(R.id.old_psw)
    TextView mOldPsw;
    @BindView(R.id.new_psw)
    TextView mNewPsw;
    @BindView(R.id.new_psw_1)
    TextView mNewPsw1;

    public EditPswView(Context context) {
        super(context);
    }


    public void setPresenter(BasePresenter presenter) {
        this.presenter = (ReportPresenter) presenter;
    }


    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
    }


    /**
     * Only the current password is trimmed, so spaces in the new password count toward its length
     * and must match exactly. For example, "abc123" with confirmation "abc124" passes the 6 to 20
     * length check but fails the match.
     */
    private void submitPasswordChange() {
        String oldPassword = mOldPsw.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入当前密码");
            return;
        }

        String newPassword = mNewPsw.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
            return;
        }

        String newPassword2 = mNewPsw1.getText().toString();
        if (TextUtils.isEmpty(newPassword2)) {
            showToast("请再次输入新密码");
            return;
        }

        if (newPassword.length() < 6 || newPassword.length() > 20) {
            showToast(CommonUtils.getStringById(R.string.psw_erro));
            return;
        }

        if (!newPassword.equals(newPassword2)) {
            showToast(CommonUtils.getStringById(R.string.psw_diff));
            return;

        }

        // The screen stays open until showDone is called.
        presenter.reportUser(oldPassword, newPassword);
    }


    @OnClick({R.id.btn_sure})
    public void viewClick(View view) {

        switch (view.getId()) {
            case R.id.btn_sure:
                // Submission runs only when CommonUtils.isFastClick returns true.
                if (CommonUtils.isFastClick()) {
                    submitPasswordChange();
                }
                break;

            default:

                break;
        }
    }


    @Override
    public void showDone() {
        activity.finish();
    }
}
