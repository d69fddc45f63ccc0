/*
 * Finds the two share buttons and the cancel button in the share dialog's layout. It gives each
 * one a click listener that forwards the tapped view to ShareDialog.viewClick, which branches on
 * the view id. It keeps each view so unbind can remove the listener again.
 * DebouncingOnClickListener drops quick repeat taps.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;
    private View wxHyView;
    private View wxPyqView;
    /**
     * Each view is kept only so unbind can detach its listener.
     */
    private View cancelView;

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.wx_hy_lin, "method 'viewClick'");
        wxHyView = view;
        // All three listeners call the same method and pass the tapped view, so viewClick must
        // recognise each id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pyq_lin, "method 'viewClick'");
        wxPyqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancle_txt, "method 'viewClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A repeated unbind call throws instead of clearing the listeners twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners stops the views from calling into the dialog after unbind.
        wxHyView.setOnClickListener(null);
        wxHyView = null;
        wxPyqView.setOnClickListener(null);
        wxPyqView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
