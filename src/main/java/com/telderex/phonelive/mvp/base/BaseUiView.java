/*
 * Base for UI views that inflates a layout, hands off to the subclass's initViews, and owns one
 * loading dialog that is created on first use and then reused.
 */
package com.telderex.phonelive.mvp.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.DialogUtils;

public abstract class BaseUiView implements UiContract{
    public Context context;
    protected BaseActivity activity;
    protected LayoutInflater inflater;
    protected View rootView;
    private Dialog loadingDialog;
    private boolean cancelable = true;

    public BaseUiView(Context context) {
        this.context = context;
        // Throws ClassCastException unless the context is a BaseActivity.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public View inflateLayout(int resource){
        // Inflating with a null parent skips parent layout params; rootView is set before
        // initViews so the subclass can look up children from it.
        rootView = inflater.inflate(resource, null);
        initViews();
        return rootView;
    }

    protected <T extends View> T findView(View rootView , int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void showLoading(String text) {
        if (loadingDialog == null) {
            // The dialog is built once with the cancelable flag current at that moment, so calling
            // setCancelable afterward does not change it.
            loadingDialog = DialogUtils.createLoadingDialog(context, text, cancelable);
            loadingDialog.show();
        } else {
            // An empty text keeps the previous message.
            if (!TextUtils.isEmpty(text)) {
                TextView textView = loadingDialog.findViewById(R.id.text);
                textView.setText(text);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        // Dismissed, not nulled, so showLoading reuses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
