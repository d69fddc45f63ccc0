/*
 * Binds MyDetailView's five view fields and attaches click listeners to return_img, part_1 and
 * part_2, each forwarding to viewClick. DebouncingOnClickListener filters rapid repeat taps before
 * they reach viewClick. The three clicked views are kept in fields so that unbind can detach their
 * listeners as well as clear the target's fields. A missing or wrongly typed view makes the
 * constructor throw, with the quoted description in the message.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.NoScrollViewPager;

public class MyDetailView_ViewBinding implements Unbinder {
    private MyDetailView target;

    private View viewReturnImg;

    private View viewPart1;

    private View viewPart2;

    @UiThread
    public MyDetailView_ViewBinding(final MyDetailView target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        // return_img is both a field and a click source, so it is found once as a plain View and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.return_img, "field 'mReturn' and method 'viewClick'");
        target.mReturn = Utils.castView(view, R.id.return_img, "field 'mReturn'", ImageView.class);
        // Kept so unbind can remove the listener later.
        viewReturnImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.mCenterTxt = Utils.findRequiredViewAsType(source, R.id.center_txt, "field 'mCenterTxt'", TextView.class);
        target.mPartTxt1 = Utils.findRequiredViewAsType(source, R.id.part_txt_1, "field 'mPartTxt1'", TextView.class);
        target.mPartTxt2 = Utils.findRequiredViewAsType(source, R.id.part_txt_2, "field 'mPartTxt2'", TextView.class);
        // part_1 and part_2 are only click targets; their labels part_txt_1 and part_txt_2 are
        // bound as separate fields above.
        view = Utils.findRequiredView(source, R.id.part_1, "method 'viewClick'");
        viewPart1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.part_2, "method 'viewClick'");
        viewPart2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDetailView target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mReturn = null;
        target.mCenterTxt = null;
        target.mPartTxt1 = null;
        target.mPartTxt2 = null;

        // Removing the listeners stops these views from calling viewClick on the released target.
        viewReturnImg.setOnClickListener(null);
        viewReturnImg = null;
        viewPart1.setOnClickListener(null);
        viewPart1 = null;
        viewPart2.setOnClickListener(null);
        viewPart2 = null;
    }
}
