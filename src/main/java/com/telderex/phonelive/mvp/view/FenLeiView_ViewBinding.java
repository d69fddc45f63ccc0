/*
 * Connects FenLeiView's grid field and its back-button click to the inflated layout, and undoes
 * both on unbind. The click listener is stored in a field so unbind can remove it.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class FenLeiView_ViewBinding implements Unbinder {
  private FenLeiView target;

  private View viewReturnImg;

  @UiThread
  public FenLeiView_ViewBinding(final FenLeiView target, View source) {
    this.target = target;

    View view;
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    // The return_img view is looked up only for its click handler. Its listener drops repeated
    // taps that come in too quickly, so finish is not called twice.
    view = Utils.findRequiredView(source, R.id.return_img, "method 'viewClick'");
    viewReturnImg = view;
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
    FenLeiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;

    // The stored view reference lets unbind detach the listener, so it no longer points at the
    // unbound target.
    viewReturnImg.setOnClickListener(null);
    viewReturnImg = null;
  }
}
