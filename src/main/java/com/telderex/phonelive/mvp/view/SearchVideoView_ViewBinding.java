/*
 * Wires SearchVideoView's recycler, refresh layout and empty-state layout to its fields by view
 * id. Each lookup throws if the id is missing or the view has the wrong type, naming the field in
 * the message. unbind only drops the target reference.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class SearchVideoView_ViewBinding implements Unbinder {
  private SearchVideoView target;

  @UiThread
  public SearchVideoView_ViewBinding(SearchVideoView target, View source) {
    this.target = target;

    target.mRecycle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
