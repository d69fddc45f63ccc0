/*
 * Attaches RegisterView's six widgets by resource id with type checks and sends clicks on
 * random_btn, sure and step to its viewClick method. The constructor runs on the UI thread once
 * RegisterView's layout exists. unbind nulls every field and removes the three click listeners,
 * and a second unbind throws IllegalStateException.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class RegisterView_ViewBinding implements Unbinder {
    private RegisterView target;

    /**
     * These hold the click targets only so unbind can clear their listeners; sure and step have no
     * matching field in RegisterView.
     */
    private View randomButton;
    private View sureButton;
    private View stepButton;

    @UiThread
    public RegisterView_ViewBinding(final RegisterView target, View source) {
        this.target = target;

        target.mXieYi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'mXieYi'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        // random_btn is both a bound field and a click target, so it is looked up once and then
        // cast to TextView. That way one missing-view error names both uses.
        View viewsource = Utils.findRequiredView(source, R.id.random_btn, "field 'mRandomBtn' and method 'viewClick'");
        target.mRandomBtn = Utils.castView(viewsource, R.id.random_btn, "field 'mRandomBtn'", TextView.class);
        randomButton = viewsource;
        // Every listener calls the same viewClick, which tells the buttons apart by id. The
        // debouncing base drops a repeat click that arrives before the main thread re-enables
        // clicks, on top of the isFastClick check inside the view.
        randomButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        target.mRandomTxt = Utils.findRequiredViewAsType(source, R.id.random_txt, "field 'mRandomTxt'", TextView.class);
        target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", TextView.class);
        target.mPswSure = Utils.findRequiredViewAsType(source, R.id.psw2, "field 'mPswSure'", TextView.class);
        // sure and step are found without a type cast because only their click matters, not a
        // field.
        View view = Utils.findRequiredView(source, R.id.sure, "method 'viewClick'");
        sureButton = view;
        sureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.step, "method 'viewClick'");
        stepButton = view2;
        stepButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXieYi = null;
        target.mPhone = null;
        target.mRandomBtn = null;
        target.mRandomTxt = null;
        target.mPsw = null;
        target.mPswSure = null;

        // Clearing the listeners stops a late tap from reaching a RegisterView whose fields are
        // already null.
        randomButton.setOnClickListener(null);
        randomButton = null;
        sureButton.setOnClickListener(null);
        sureButton = null;
        stepButton.setOnClickListener(null);
        stepButton = null;
    }
}
