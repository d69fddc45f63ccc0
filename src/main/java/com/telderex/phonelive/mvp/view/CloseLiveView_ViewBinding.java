/*
 * Connects CloseLiveView's six annotated view fields and its two click targets to the inflated
 * layout, and undoes that in unbind. The constructor assigns the fields directly on the target, so
 * they cannot be private there. unbind clears them and detaches both listeners, so the views no
 * longer reference the target.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.telderex.phonelive.R;

public class CloseLiveView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private CloseLiveView target;

    private View viewRestartBtn;
    private View viewStepMain;

    @UiThread
    public CloseLiveView_ViewBinding(final CloseLiveView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so a layout change that swaps a widget type fails here, at bind time.
        target.mBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mHead = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
        target.mName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mPeopleNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pepple_no, "field 'mPeopleNo'", TextView.class);
        target.mTimeTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
        target.mShouYiTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shouyi_txt, "field 'mShouYiTxt'", TextView.class);

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.restart_btn, "method 'viewClick'");
        viewRestartBtn = view;
        // Both buttons share viewClick, which switches on the view id; the debounced listener
        // ignores a repeat tap that arrives before it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.step_main, "method 'viewClick'");
        viewStepMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CloseLiveView target = this.target;
        // A second unbind call fails fast instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mHead = null;
        target.mName = null;
        target.mPeopleNo = null;
        target.mTimeTxt = null;
        target.mShouYiTxt = null;

        // The listeners are removed because the anonymous classes hold the target; left in place,
        // they would keep the target reachable from the views.
        viewRestartBtn.setOnClickListener(null);
        viewRestartBtn = null;
        viewStepMain.setOnClickListener(null);
        viewStepMain = null;
    }
}
