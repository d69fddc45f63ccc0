/*
 * Wires the audience live screen's six clickable views to AudienceView.viewClick, after the parent
 * LiveView binding has done its own work for the same target. Each view is fetched from the
 * inflated source tree and kept in a field. Each one gets a debounced listener that forwards the
 * clicked View, so viewClick must branch on the view's id to tell the six apart.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.telderex.phonelive.R;

public class AudienceView_ViewBinding extends LiveView_ViewBinding {
    /**
     * Target whose viewClick receives every forwarded click; it is set once, in the constructor.
     */
    private AudienceView target;

    /**
     * The bound views are kept so their listeners stay reachable after construction; they are
     * typed only as View because only clicks are bound.
     */
    private View viewReturnImg;
    private View viewAddImg;
    private View viewGiftImg;
    private View viewWrap;
    private View viewShareImg;
    private View viewFramActionb;

    @UiThread
    public AudienceView_ViewBinding(final AudienceView target, View source) {
        // The parent binding runs first, so its own work on source finishes before these click
        // bindings are made.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this binding if the layout lacks
        // the id, so the layout must contain all six ids.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.return_img_2, "method 'viewClick'");
        viewReturnImg = view;
        // The debouncing listener drops a second click that arrives before its re-enable post has
        // run on the main thread, so a double tap does not call viewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.add_img, "method 'viewClick'");
        viewAddImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.gift_img, "method 'viewClick'");
        viewGiftImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wrap, "method 'viewClick'");
        viewWrap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.share_img, "method 'viewClick'");
        viewShareImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fram_actionb, "method 'viewClick'");
        viewFramActionb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }


}
