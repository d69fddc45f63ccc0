/*
 * Fills a ShouYeView's recycler, refresh layout, refresh header and empty-state fields from its
 * layout. There are no click bindings, so unbind only clears the target and these four fields.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class ShouYeView_ViewBinding implements Unbinder {
  private ShouYeView target;

  @UiThread
  public ShouYeView_ViewBinding(ShouYeView target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, so initViews can use these fields
    // without null checks.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", MaterialHeader.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShouYeView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mRefresh = null;
    target.mHead = null;
    target.mNoDataView = null;
  }
}
