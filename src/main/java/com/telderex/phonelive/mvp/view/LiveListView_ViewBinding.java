/*
 * Assigns LiveListView's recycler and refresh layout from the given root. Both lookups are
 * required and typed, so a missing or mismatched view fails during construction. unbind nulls the
 * two fields once and throws if it is called again.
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

public class LiveListView_ViewBinding implements Unbinder {
  private LiveListView target;

  @UiThread
  public LiveListView_ViewBinding(LiveListView target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListView target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    // The target is cleared first, so a repeated call always reaches the guard.
    this.target = null;

    target.mRecycle = null;
    target.mRefresh = null;
  }
}
