/*
 * Binds RegisterAndLoginView's image field and hooks both the register and login buttons to its
 * single viewClick handler, which branches on the clicked view's id. Each button is kept in a
 * field so unbind can clear its listener. unbind also nulls mImg, and it throws if the bindings
 * were already cleared.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class RegisterAndLoginView_ViewBinding implements Unbinder {
    private RegisterAndLoginView target;

    private View registerButton;
    private View loginButton;

    @UiThread
    public RegisterAndLoginView_ViewBinding(final RegisterAndLoginView target, View source) {
        this.target = target;

        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        // The description string only appears in the exception thrown when R.id.register is
        // missing from the layout.
        registerButton = Utils.findRequiredView(source, R.id.register, "method 'viewClick'");
        // Debouncing drops a repeat tap that arrives before the main thread re-enables clicks,
        // which keeps startActivity and finish from running twice for one double tap.
        registerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        loginButton = Utils.findRequiredView(source, R.id.login, "method 'viewClick'");
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterAndLoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;

        // Listeners are removed before the references are dropped, so a tap after unbind no longer
        // reaches viewClick.
        registerButton.setOnClickListener(null);
        registerButton = null;

        loginButton.setOnClickListener(null);
        loginButton = null;
    }
}
