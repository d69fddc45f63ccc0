/*
 * Binds MessageDetailView's top bar, list, refresh layout and empty-state placeholder from a
 * layout root by resource id. The constructor must run before the view uses those fields, and each
 * lookup throws if the id is missing or the view has a different type.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class MessageDetailView_ViewBinding implements Unbinder {
  private MessageDetailView target;

  @UiThread
  public MessageDetailView_ViewBinding(MessageDetailView target, View source) {
    this.target = target;

    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", TopView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Only the target reference is dropped; the fields already set on MessageDetailView keep their
    // views.
    target = null;
  }

}
