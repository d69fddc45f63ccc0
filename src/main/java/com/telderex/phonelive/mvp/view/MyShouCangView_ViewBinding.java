/*
 * Assigns the recycler, refresh layout and empty placeholder of a MyShouCangView from the inflated
 * source. A lookup throws if an id is missing or has another view type. unbind only drops the
 * target reference and leaves these fields set.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class MyShouCangView_ViewBinding implements Unbinder {
  private MyShouCangView mTarget;

  @UiThread
  public MyShouCangView_ViewBinding(MyShouCangView mTarget, View source) {
    this.mTarget = mTarget;

    mTarget.mRecycle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    mTarget.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    mTarget.mLinNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    mTarget = null;
  }
}
