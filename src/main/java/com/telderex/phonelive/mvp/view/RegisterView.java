/*
 * Drives the phone registration form: it checks input on the UI side and hands requests to a
 * RegisterPresenter, which answers through the PhoneCodeView callbacks. setPresenter must be
 * called before any button press, since sendRandomCode and submitRegister both use presenter. A
 * successful code request comes back in showRandomCode, which locks the code button through a
 * countdown. A successful registration comes back in showPhone, which opens LoginActivity with the
 * phone number and closes this screen. The context passed in must be an Activity, because the
 * constructor casts it.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.PhoneCodeContract;
import com.telderex.phonelive.mvp.presenter.RegisterPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.CountdownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RegisterView extends BaseUiView implements PhoneCodeContract.PhoneCodeView {

    @BindView(R.id.xieyi)
    TextView mXieYi;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.random_btn)
    TextView mRandomBtn;
    @BindView(R.id.random_txt)
    TextView mRandomTxt;
    @BindView(R.id.psw)
    TextView mPsw;
    @BindView(R.id.psw2)
    TextView mPswSure;

    private Activity hostActivity;

    private RegisterPresenter presenter;


    public RegisterView(Context context) {
        super(context);
        hostActivity = (Activity) context;
    }

    /**
     * Casting here means a presenter other than a RegisterPresenter fails at once with
     * ClassCastException rather than on first use.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (RegisterPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        String mString = CommonUtils.getStringById(R.string.xieyi);
        // The primary colour is applied with start 7 and end at the string's full length.
        mXieYi.setText(CommonUtils.createColoredText(R.color.colorPrimary, 7, mString.length(), mString));

    }

    @OnClick({R.id.random_btn, R.id.sure, R.id.step})
    public void viewClick(View view) {
        // Runs before every branch, so the keyboard is hidden whichever button was pressed.
        CommonUtils.hideSoftInput(hostActivity);
        switch (view.getId()) {
            case R.id.random_btn:
                sendRandomCode();
                break;
            case R.id.sure:
                submitRegister();
                break;
            case R.id.step:
                context.startActivity(new Intent(context, LoginActivity.class));
                hostActivity.finish();
                break;
        }
    }

    // 验证表单
    private void submitRegister() {
        // When CommonUtils.isFastClick returns false, the press is dropped with no message.
        if (!CommonUtils.isFastClick()) {
            return;
        }

        // Checks stop at the first failure, in the order phone, code, password, length,
        // confirmation, and each failure shows its own toast.
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(CommonUtils.getStringById(R.string.phone_null));
            return;
        }

        String random = mRandomTxt.getText().toString();
        if (TextUtils.isEmpty(random)) {
            showToast(CommonUtils.getStringById(R.string.random_null));
            return;
        }

        String psw = mPsw.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            showToast(CommonUtils.getStringById(R.string.psw_null));
            return;
        }

        // Bounds are inclusive: a 6 or 20 character password passes, while 5 or 21 characters are
        // rejected.
        if (psw.length() < 6 || psw.length() > 20) {
            showToast(CommonUtils.getStringById(R.string.psw_erro));
            return;
        }


        String psw2 = mPswSure.getText().toString();
        // The confirmation is compared exactly, so trailing spaces count. An empty confirmation
        // always fails here, since psw is already known to be non-empty.
        if (!psw.equals(psw2)) {
            showToast(CommonUtils.getStringById(R.string.psw_diff));
            return;
        }

        presenter.register(phone, psw, random);
    }

    // 发送验证码
    private void sendRandomCode() {
        if (!CommonUtils.isFastClick()) {
            return;
        }

        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(CommonUtils.getStringById(R.string.phone_null));
            return;
        }
        // Only the phone is checked before the request; the literal "register" and the server
        // timestamp are passed along with it.
        presenter.requestCode(phone, "register", CommonUtils.getServerTimestamp());
    }

    @Override
    public void showRandomCode(RandomCodeBean randomCodeBean) {
        // Each value emitted on the main thread disables the button and shows the number followed
        // by "s". On completion the button is enabled and its label reset, so a new code cannot be
        // requested while the countdown runs.
        CountdownTimer.countdown(1L, 60L, 1L, 1L)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateCountdown((Long) o);
                    }

                    private void updateCountdown(Long num) throws Exception {
                        mRandomBtn.setClickable(false);
                        mRandomBtn.setEnabled(false);
                        mRandomBtn.setText(num + "s");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRandomBtn.setClickable(true);
                        mRandomBtn.setEnabled(true);
                        mRandomBtn.setText(CommonUtils.getStringById(R.string.get_random));
                    }
                })
                .subscribe();
    }

    @Override
    public void showPhone(String phone) {
        // 跳转到登录页
        Intent intent = new Intent(context, LoginActivity.class).putExtra("phone", phone);
        context.startActivity(intent);
        hostActivity.finish();
    }
}
