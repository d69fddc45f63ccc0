/*
 * Wires ActionBDialog's views. The constructor looks up the coin TextView and stores the cancel
 * view, giving it a debouncing click listener that forwards to viewClick. unbind clears only the
 * target reference and leaves that listener on the view.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class ActionBDialog_ViewBinding implements Unbinder {
    private ActionBDialog target;

    private View viewCancle;

    @UiThread
    public ActionBDialog_ViewBinding(final ActionBDialog target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming mCoin if the layout has no R.id.coin or that view is not a
        // TextView.
        target.mCoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancle, "method 'viewClick'");
        viewCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
    }
}
