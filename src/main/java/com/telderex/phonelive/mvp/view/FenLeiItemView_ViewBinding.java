/*
 * Connects FenLeiItemView's three view fields to the views in the inflated layout and clears them
 * again on unbind. It registers no click listeners. The constructor fills the fields, and unbind
 * may only be called once.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class FenLeiItemView_ViewBinding implements Unbinder {
  private FenLeiItemView target;

  @UiThread
  public FenLeiItemView_ViewBinding(FenLeiItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type. So a layout without top_layout, recycle or refresh fails here rather than later.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiItemView target = this.target;
    // The target is cleared right after this check, so a second unbind call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mRecycle = null;
    target.mRefresh = null;
  }
}
