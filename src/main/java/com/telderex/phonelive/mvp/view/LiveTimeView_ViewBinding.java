/*
 * Binds LiveTimeView's three view fields for ButterKnife. The constructor looks up the recycler,
 * the refresh layout and the no-data layout by id and assigns them to the target's package-private
 * fields. unbind nulls them again, and LiveTimeView's code relies on this binding having run
 * before it touches those fields.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class LiveTimeView_ViewBinding implements Unbinder {
  private LiveTimeView target;

  @UiThread
  public LiveTimeView_ViewBinding(LiveTimeView target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes findRequiredViewAsType throw
    // IllegalStateException here.
    target.mRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLinNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTimeView target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLinNoData = null;
  }
}
