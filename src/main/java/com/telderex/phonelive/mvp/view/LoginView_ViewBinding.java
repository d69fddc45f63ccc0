/*
 * Connects LoginView's four view fields to the inflated layout and routes its five clickable views
 * to viewClick through debounced listeners. Each clickable view is also kept here so unbind can
 * detach its listener. unbind then nulls the fields and the target, and must run once, after the
 * constructor.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

/**
 * ButterKnife 资源文件绑定
 */
public class LoginView_ViewBinding implements Unbinder {
    private LoginView target;

    @UiThread
    public LoginView_ViewBinding(LoginView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an EditText, so the layout must provide
        // both input fields.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
        // show_eye is both a typed field and a click source, so one lookup serves the cast and the
        // listener.
        View view = Utils.findRequiredView(source, R.id.show_eye, "field 'mEyeImg' and method 'viewClick'");
        target.mEyeImg = Utils.castView(view, R.id.show_eye, "field 'mEyeImg'", ImageView.class);
        eyeView = view;
        eyeView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        target.mThirdLin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'mThirdLin'", LinearLayout.class);
        // login, register, forget and wx_login are click-only, with no LoginView field, and are
        // stored only for unbind.
        loginView = Utils.findRequiredView(source, R.id.login, "method 'viewClick'");
        loginView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        registerView = Utils.findRequiredView(source, R.id.register, "method 'viewClick'");
        registerView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        forgetView = Utils.findRequiredView(source, R.id.forget, "method 'viewClick'");
        forgetView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        wxLoginView = Utils.findRequiredView(source, R.id.wx_login, "method 'viewClick'");
        wxLoginView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
    }

    /**
     * These five fields hold the clickable views; they are null until the constructor runs and
     * again after unbind.
     */
    private View eyeView;

    private View loginView;

    private View registerView;

    private View forgetView;

    private View wxLoginView;

    @Override
    public void unbind() {
        // Fields are nulled before the listeners are removed; the order doesn't matter because the
        // saved views are separate references.
        target.mPhone = null;
        target.mPsw = null;
        target.mEyeImg = null;
        target.mThirdLin = null;
        eyeView.setOnClickListener(null);
        eyeView = null;

        loginView.setOnClickListener(null);
        loginView = null;

        registerView.setOnClickListener(null);
        registerView = null;

        forgetView.setOnClickListener(null);
        forgetView = null;

        wxLoginView.setOnClickListener(null);
        wxLoginView = null;

        // Set last because every line above writes through target; a second unbind would then
        // dereference null fields.
        target = null;
    }

}
