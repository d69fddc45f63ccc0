/*
 * Binds MainView's pager, bottom-bar and indicator views from an inflated layout and routes their
 * clicks to MainView.viewClick, in the ButterKnife Unbinder form. The constructor looks up each id
 * in source, casts it and writes it into a MainView field. For the six tappable views it also
 * keeps its own reference and sets a debounced listener. unbind reverses all of this once: it
 * nulls every MainView field, removes the listeners and drops its references, so it must run after
 * the constructor and only one time.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.NoScrollViewPager;

public class MainView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private MainView target;

    /**
     * The six clickable views are kept here so unbind can still remove their listeners after the
     * MainView fields have been nulled.
     */
    private View part1View;
    private View part2View;
    private View part3View;
    private View part4View;
    private View partCenterView;
    private View coinView;

    @UiThread
    public MainView_ViewBinding(final MainView target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is absent from source or the view has another type,
        // so a layout missing any of these ids fails at bind time instead of leaving a null field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        // Each clickable view is found once and then cast separately, so the same View fills the
        // typed field and carries the listener; the description text only appears in the error
        // message.
        view = Utils.findRequiredView(source, R.id.part_1, "field 'mPart1' and method 'viewClick'");
        target.mPart1 = Utils.castView(view, R.id.part_1, "field 'mPart1'", LinearLayout.class);
        part1View = view;
        // Every listener forwards to the single viewClick method, which receives the clicked view
        // to tell the tabs apart; the debouncing base class drops repeat clicks that arrive in
        // quick succession.
        part1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.part_2, "field 'mPart2' and method 'viewClick'");
        target.mPart2 = Utils.castView(view, R.id.part_2, "field 'mPart2'", LinearLayout.class);
        part2View = view;
        part2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.part_3, "field 'mPart3' and method 'viewClick'");
        target.mPart3 = Utils.castView(view, R.id.part_3, "field 'mPart3'", LinearLayout.class);
        part3View = view;
        part3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.part_4, "field 'mPart4' and method 'viewClick'");
        // Unlike parts 1 to 3, this slot must be a FrameLayout in the layout, or the cast throws.
        target.mPart4 = Utils.castView(view, R.id.part_4, "field 'mPart4'", FrameLayout.class);
        part4View = view;
        part4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.part_center, "field 'mPartCenter' and method 'viewClick'");
        target.mPartCenter = Utils.castView(view, R.id.part_center, "field 'mPartCenter'", ImageView.class);
        partCenterView = view;
        partCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // The icons, labels and red dot are display-only, so they get no listener and no kept
        // reference.
        target.mHomeImg1 = Utils.findRequiredViewAsType(source, R.id.home_img_1, "field 'mHomeImg1'", ImageView.class);
        target.mHomeTxt1 = Utils.findRequiredViewAsType(source, R.id.home_txt_1, "field 'mHomeTxt1'", TextView.class);
        target.mHomeImg2 = Utils.findRequiredViewAsType(source, R.id.home_img_2, "field 'mHomeImg2'", ImageView.class);
        target.mHomeTxt2 = Utils.findRequiredViewAsType(source, R.id.home_txt_2, "field 'mHomeTxt2'", TextView.class);
        target.mHomeImg3 = Utils.findRequiredViewAsType(source, R.id.home_img_3, "field 'mHomeImg3'", ImageView.class);
        target.mHomeTxt3 = Utils.findRequiredViewAsType(source, R.id.home_txt_3, "field 'mHomeTxt3'", TextView.class);
        target.mHomeImg4 = Utils.findRequiredViewAsType(source, R.id.home_img_4, "field 'mHomeImg4'", ImageView.class);
        target.mHomeTxt4 = Utils.findRequiredViewAsType(source, R.id.home_txt_4, "field 'mHomeTxt4'", TextView.class);
        target.mDotRed = Utils.findRequiredViewAsType(source, R.id.dot_red, "field 'mDotRed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.coin_img, "field 'mCouinInImg' and method 'viewClick'");
        target.mCouinInImg = Utils.castView(view, R.id.coin_img, "field 'mCouinInImg'", ImageView.class);
        coinView = view;
        coinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first, so a second call sees null and
        // throws instead of clearing twice.
        MainView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mPart1 = null;
        target.mPart2 = null;
        target.mPart3 = null;
        target.mPart4 = null;
        target.mPartCenter = null;
        target.mHomeImg1 = null;
        target.mHomeTxt1 = null;
        target.mHomeImg2 = null;
        target.mHomeTxt2 = null;
        target.mHomeImg3 = null;
        target.mHomeTxt3 = null;
        target.mHomeImg4 = null;
        target.mHomeTxt4 = null;
        target.mDotRed = null;
        target.mCouinInImg = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener captures target and would otherwise keep it reachable from the views.
        part1View.setOnClickListener(null);
        part1View = null;
        part2View.setOnClickListener(null);
        part2View = null;
        part3View.setOnClickListener(null);
        part3View = null;
        part4View.setOnClickListener(null);
        part4View = null;
        partCenterView.setOnClickListener(null);
        partCenterView = null;
        coinView.setOnClickListener(null);
        coinView = null;
    }
}
