/*
 * Connects TuiJianView's grid and refresh layout fields to views in the inflated layout, and
 * unbind clears them. A missing or wrongly typed view throws during construction, and calling
 * unbind a second time throws IllegalStateException.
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

public class TuiJianView_ViewBinding implements Unbinder {
  private TuiJianView target;

  @UiThread
  public TuiJianView_ViewBinding(TuiJianView target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TuiJianView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mRefresh = null;
  }
}
