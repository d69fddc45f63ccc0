/*
 * Binds LiveMainView's three view fields for ButterKnife. The constructor looks up the recycler,
 * the refresh layout and the search frame by id in the source view and assigns them to the
 * target's package-private fields. unbind clears those fields again.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class LiveMainView_ViewBinding implements Unbinder {
  private LiveMainView target;

  @UiThread
  public LiveMainView_ViewBinding(LiveMainView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or the view has a
    // different type, so a mismatched layout fails here at bind time.
    target.mRecycle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mFram = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fram, "field 'mFram'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMainView target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mRefresh = null;
    target.mFram = null;
  }
}
