package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.FeedRootRecyclerView;

/**
 * Assigns the feed and refresh views. Each lookup throws if the id is missing or the view has
 * another type.
 */
public class JingXuanView_ViewBinding implements Unbinder {
  private JingXuanView target;

  @UiThread
  public JingXuanView_ViewBinding(JingXuanView target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", FeedRootRecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JingXuanView target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    this.target = null;

    target.mRecycle = null;
    target.mRefresh = null;
  }
}
