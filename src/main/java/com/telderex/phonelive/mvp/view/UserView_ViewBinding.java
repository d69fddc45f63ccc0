/*
 * Connects UserView's list, refresh layout and empty-state panel fields to views in the inflated
 * layout, and clears them on unbind. Each lookup throws if its id is missing or the view has
 * another type. unbind throws IllegalStateException if the bindings were already cleared.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class UserView_ViewBinding implements Unbinder {
  private UserView target;

  @UiThread
  public UserView_ViewBinding(UserView target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mNoData'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mRefresh = null;
    target.mNoData = null;
  }
}
