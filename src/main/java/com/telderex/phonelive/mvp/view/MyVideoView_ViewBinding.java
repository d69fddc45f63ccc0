/*
 * Fills a MyVideoView's recycler, refresh layout, empty placeholder and top bar from the inflated
 * source. A lookup throws an exception naming the field when an id is absent or has the wrong
 * type. No click listeners are attached here, and unbind clears only the target reference, not the
 * assigned fields.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class MyVideoView_ViewBinding implements Unbinder {
  private MyVideoView mTarget;

  @UiThread
  public MyVideoView_ViewBinding(MyVideoView mTarget, View source) {
    this.mTarget = mTarget;

    mTarget.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    mTarget.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    mTarget.mLinNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
    mTarget.mTopView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    mTarget = null;
  }
}
