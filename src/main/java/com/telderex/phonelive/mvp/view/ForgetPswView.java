/*
 * Password-reset screen. It checks the phone, the verification code and the new password locally
 * before handing them to VerifyCodePresenter. Requesting a code goes through requestCode. When it
 * succeeds, showRandomCode locks the code button behind a countdown, and when the reset succeeds,
 * showMessage opens login with the phone filled in. setPresenter must be called before any button
 * is tapped, since both click paths call the presenter.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.RegisterContract;
import com.telderex.phonelive.mvp.presenter.VerifyCodePresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.CountdownTimer;
import com.telderex.phonelive.weight.TopView;

import io.reactivex.functions.Consumer;

public class ForgetPswView extends BaseUiView implements RegisterContract.View2 {

	@BindView(R.id.head)
	TopView mHead;
	@BindView(R.id.phone)
	EditText mPhone;
	@BindView(R.id.random_txt)
	EditText mRandomTxt;
	@BindView(R.id.random_btn)
	TextView mRandomBtn;
	@BindView(R.id.psw)
	EditText mPsw;
	@BindView(R.id.psw_sure)
	EditText mPswSure;

	private VerifyCodePresenter presenter;

	private Activity activity2;

	public ForgetPswView(Context context) {
		super(context);
		// The constructor casts the context, so this view must be created with an Activity.
		// Otherwise it throws ClassCastException here.
		activity2 = (Activity) context;
	}

	public void setPresenter(BasePresenter basePresenter) {
		presenter = (VerifyCodePresenter) basePresenter;
	}

	@Override
	public void initViews() {
		ButterKnife.bind(this, rootView);

		// 顶部title适配状态栏
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHead.getLayoutParams();
		// Unlike FirstView, the changed params are set back on the view.
		params.topMargin = CommonUtils.getStatusBarHeight(activity2);
		mHead.setLayoutParams(params);

		// Pre-fills the phone passed in by the launching screen. A missing or empty extra leaves
		// the field blank.
		String phone = ((Activity) context).getIntent().getStringExtra("phone");
		if (!TextUtils.isEmpty(phone)) {
			mPhone.setText(phone);
		}
	}

	@OnClick({R.id.random_btn, R.id.sure})
	public void viewClick(View view) {
		// The keyboard is hidden on every click before the action runs.
		CommonUtils.hideSoftInput(activity2);
		switch (view.getId()) {
			case R.id.random_btn:// 获取验证码
				sendCode();
				break;
			case R.id.sure:// 确认
				submitRegister();
				break;
		}
	}

	// 提交重置密码
	private void submitRegister() {
		// Returns early whenever CommonUtils.isFastClick() is false, so neither validation nor the
		// request runs.
		if (!CommonUtils.isFastClick()) {
			return;
		}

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
		} else {
			// Accepts 6 to 20 characters inclusive. For example, "12345" is rejected and "123456"
			// is accepted.
			if (psw.length() < 6 || psw.length() > 20) {
				showToast(CommonUtils.getStringById(R.string.psw_erro));
				return;
			}
		}

		String pswSure = mPswSure.getText().toString();
		// An empty confirmation and a mismatch show the same message.
		if (TextUtils.isEmpty(pswSure) || !psw.equals(pswSure)) {
			showToast(CommonUtils.getStringById(R.string.psw_diff));
			return;
		}

		// The arguments are in the order phone, password, code, not the order the fields appear on
		// screen.
		presenter.checkCode(phone, psw, random);
	}

	// 获取验证码
	private void sendCode() {
		if (!CommonUtils.isFastClick()) {
			return;
		}
		String phone = mPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast(CommonUtils.getStringById(R.string.phone_null));
			return;
		}
		// "find_pass" selects the code purpose, and the server-aligned timestamp goes with the
		// request.
		presenter.requestCode(phone, "find_pass", CommonUtils.getServerTimestamp());
	}

	// 验证码发送成功，开始倒计时
	@Override
	public void showRandomCode(RandomCodeBean randomCodeBean) {
		// Both scheduling and delivery are on the main thread, so the button can be updated inside
		// the callbacks. The countdown arguments are passed to CountdownTimer as they are.
		CountdownTimer.countdown(1L, 60L, 1L, 1L)
				.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						updateCountdown(aLong);
					}

					public void updateCountdown(Long countdown) throws Exception {
						// Each tick disables the button again and shows the emitted value followed
						// by "s".
						mRandomBtn.setClickable(false);
						mRandomBtn.setEnabled(false);
						mRandomBtn.setText(countdown +
								"s");
					}
				})
				.doOnComplete(new io.reactivex.functions.Action() {
					@Override
					public void run() throws Exception {
						// When the countdown completes, the button is re-enabled and its original
						// label restored.
						mRandomBtn.setClickable(true);
						mRandomBtn.setEnabled(true);
						mRandomBtn.setText(CommonUtils.getStringById(R.string.get_random));
					}
				}).subscribe();

	}

	// 密码修改成功，结束当前界面
	@Override
	public void showMessage(String phone) {
		// Returns to login with the phone, and finishes this screen so back does not return to the
		// reset form.
		context.startActivity(new Intent(context, LoginActivity.class).putExtra("phone", phone));
		activity2.finish();
	}
}
