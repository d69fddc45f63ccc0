/*
 * Binds AnchorSettingDialog's views. For each of the five text rows, the constructor looks the
 * view up, casts it into the dialog's TextView field, keeps it in a matching private field and
 * installs a debouncing click listener that calls viewClick. The two separator lines are bound as
 * plain Views with no listener. unbind only clears the target reference, so the listeners stay on
 * the views.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class AnchorSettingDialog_ViewBinding implements Unbinder {
    private AnchorSettingDialog target;

    private View viewTiRen;
    private View viewJinYan;
    private View viewSetGl;
    private View viewGlList;
    private View viewCancle;

    @UiThread
    public AnchorSettingDialog_ViewBinding(final AnchorSettingDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing and castView fails when the view is not a
        // TextView; the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tiren_txt, "field 'mTiRenTxt' and method 'viewClick'");
        target.mTiRenTxt = Utils.castView(view, R.id.tiren_txt, "field 'mTiRenTxt'", TextView.class);
        viewTiRen = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to viewClick,
        // which switches on the view id to pick the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jinyan_txt, "field 'mJinYanTxt' and method 'viewClick'");
        target.mJinYanTxt = Utils.castView(view, R.id.jinyan_txt, "field 'mJinYanTxt'", TextView.class);
        viewJinYan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setguanli_txt, "field 'mSetGlTxt' and method 'viewClick'");
        target.mSetGlTxt = Utils.castView(view, R.id.setguanli_txt, "field 'mSetGlTxt'", TextView.class);
        viewSetGl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.guanlilist_txt, "field 'mGlListTxt' and method 'viewClick'");
        target.mGlListTxt = Utils.castView(view, R.id.guanlilist_txt, "field 'mGlListTxt'", TextView.class);
        viewGlList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancle_txt, "field 'mCancleTxt' and method 'viewClick'");
        target.mCancleTxt = Utils.castView(view, R.id.cancle_txt, "field 'mCancleTxt'", TextView.class);
        viewCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // line1 and line2 need no cast since the fields are plain View; the dialog only hides them
        // for non-anchors.
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    }

    /**
     * Sets target to null only; the five stored view fields and their listeners are left as they
     * are.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
