/*
 * Connects ZhiBoPreView to its layout. The constructor finds each view by id, stores it in the
 * target's fields, and routes clicks on five views to viewClick; unbind undoes both. Every lookup
 * is required, so a missing id or a view of the wrong class fails while the binding is being
 * built. Clicks go through debouncing listeners, which drop repeat taps that come in quick
 * succession.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class ZhiBoPreView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ZhiBoPreView target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View liveImgView;
    private View btnStartView;
    private View returnFrameView;
    private View typeLinView;
    private View tagLinView;

    @UiThread
    public ZhiBoPreView_ViewBinding(ZhiBoPreView target, View source) {
        this.target = target;

        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackImg'", ImageView.class);
        target.mPlace = Utils.findRequiredViewAsType(source, R.id.place, "field 'mPlace'", TextView.class);
        target.mLiveName = Utils.findRequiredViewAsType(source, R.id.name_live, "field 'mLiveName'", EditText.class);
        target.mLiveType = Utils.findRequiredViewAsType(source, R.id.live_type, "field 'mLiveType'", TextView.class);
        // live_img is both a bound field and a click source, so it is found once, cast for the
        // field, and given a listener.
        View viewliveImg = Utils.findRequiredView(source, R.id.live_img, "field 'mLiveImge' and method 'viewClick'");
        target.mLiveImge = Utils.castView(viewliveImg, R.id.live_img, "field 'mLiveImge'", ImageView.class);
        liveImgView = viewliveImg;
        viewliveImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.mTagTxt = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'mTagTxt'", TextView.class);
        target.mTopRel = Utils.findRequiredViewAsType(source, R.id.top_rel, "field 'mTopRel'", RelativeLayout.class);

        btnStartView = Utils.findRequiredView(source, R.id.btn_start, "method 'viewClick'");
        btnStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        returnFrameView = Utils.findRequiredView(source, R.id.return_fram, "method 'viewClick'");
        returnFrameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        typeLinView = Utils.findRequiredView(source, R.id.type_lin, "method 'viewClick'");
        typeLinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        tagLinView = Utils.findRequiredView(source, R.id.tag_lin, "method 'viewClick'");
        tagLinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        ZhiBoPreView target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mPlace = null;
        target.mLiveName = null;
        target.mLiveType = null;
        target.mLiveImge = null;
        target.mTagTxt = null;
        target.mTopRel = null;

        // Removing the listeners stops the views from calling viewClick on a target whose fields
        // are now null.
        liveImgView.setOnClickListener(null);
        liveImgView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        returnFrameView.setOnClickListener(null);
        returnFrameView = null;
        typeLinView.setOnClickListener(null);
        typeLinView = null;
        tagLinView.setOnClickListener(null);
        tagLinView = null;
    }

}
