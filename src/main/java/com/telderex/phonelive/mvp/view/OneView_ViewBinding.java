/*
 * Connects OneView to its layout. It assigns the indicator, header frame and pager fields by
 * resource id with a type check, and routes clicks on right_more to viewClick. unbind reverses
 * this once: it nulls the fields and detaches the click listener so the view no longer calls back
 * into OneView, and a second call throws.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.NoScrollViewPager;
import com.telderex.phonelive.weight.ViewPagerIndicator;

public class OneView_ViewBinding implements Unbinder {
    private OneView target;

    /**
     * Kept only so unbind can remove the listener installed on it.
     */
    private View moreView;

    @UiThread
    public OneView_ViewBinding(final OneView target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mFram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'mFram'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        moreView = Utils.findRequiredView(source, R.id.right_more, "method 'viewClick'");
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicking, so a quick double tap reaches viewClick once.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        OneView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mFram = null;
        target.mViewPager = null;

        // Removing the listener before dropping the reference stops a late tap from calling into a
        // OneView whose fields are already null.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
