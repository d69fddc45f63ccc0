/*
 * Runs the nickname editor. It prefills the field from the launching intent's "name" extra and
 * checks the entered length before passing it to the presenter under the field name "nickname".
 * When showResult reports success, it updates the session user, posts the refresh event, and
 * finishes with result code 2 and a "name" extra. EditInfoView's handleActivityResult reads that
 * result under request code 1.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.FeedbackContract;
import com.telderex.phonelive.mvp.presenter.AttentionPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.weight.TopView;

public class EditNameView extends BaseUiView implements FeedbackContract.FeedbackView {

    /**
     * Cast in setPresenter; any other BasePresenter subtype throws ClassCastException there.
     */
    private AttentionPresenter presenter;
    @BindView(R.id.top_layout)
    TopView mTopLayout;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.btn)
    Button mBtn;

    public EditNameView(Context context) {
        super(context);
    }


    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AttentionPresenter) presenter;
    }


    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        // The field is prefilled only when the "name" extra is non-empty, so a missing extra
        // leaves the field empty.
        if(activity.getIntent() != null ){
            String name = activity.getIntent().getStringExtra("name");

            if(!TextUtils.isEmpty(name)){
                mEdit.setText(name);
            }
        }
    }


    /**
     * Returns early unless CommonUtils.isFastClick returns true. An empty name gets the
     * string-resource toast.
     */
    private void submitName() {
        if (!CommonUtils.isFastClick()) {
            return;
        }

        String name = mEdit.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast(CommonUtils.getStringById(R.string.nickname_empty));
            return;
        }

        // The accepted range is 2 to 20 Java chars: "A" is rejected, "AB" passes, and 21
        // characters are rejected. The text isn't trimmed, so spaces count, and a character
        // outside the Basic Multilingual Plane counts as two.
        if(name.length() < 2){
            showToast("昵称长度不能小于2个字符");
            return;
        }

        if(name.length() > 20){
            showToast("昵称长度不能超过20个字符");
            return;
        }

        //提交
        presenter.setAttention("nickname", name);

    }

    @OnClick(R.id.btn)
    public void viewClick(View view) {

        switch (view.getId()) {

            case R.id.btn:
                submitName();
                break;

            default:

                break;
        }
    }


    /**
     * msg is taken as the new nickname. It is written into the session user and returned to the
     * caller.
     */
    @Override
    public void showResult(BeanNo data, String msg) {

        UserBean userBean = UserSession.getInstance().getUser();
        if(userBean != null){
            userBean.setNickname(msg);
        }
        UserSession.getInstance().setUser(userBean);

        //更新主页面图标
        BusBean busBean = new BusBean();
        busBean.setFlag(EventKeys.refreshMineEvent);
        EventKeys.getBus().post(busBean);

        // Result code 2 and the "name" extra must match what EditInfoView.handleActivityResult
        // checks, or the new name won't appear there.
        activity.setResult(2, new Intent().putExtra("name", msg));
        activity.finish();
    }


}
