/*
 * Assigns IteamMyDetailView's recycler, refresh layout and no-data container from the given root
 * by id. Each lookup is required and typed, so a missing or mismatched view fails during
 * construction. unbind nulls the three fields once and throws if it is called again.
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

public class IteamMyDetailView_ViewBinding implements Unbinder {
  private IteamMyDetailView target;

  @UiThread
  public IteamMyDetailView_ViewBinding(IteamMyDetailView target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IteamMyDetailView target = this.target;
    // A second unbind fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    // Clearing the target first ensures that a repeated call reaches the guard.
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLinNoData = null;
  }
}
