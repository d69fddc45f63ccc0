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

public class MineFansView_ViewBinding implements Unbinder {
  private MineFansView target;

  @UiThread
  public MineFansView_ViewBinding(MineFansView target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
    // Binds MineFansView's list, refresh layout, empty placeholder and top bar from a layout root
    // by resource id; each lookup throws if the id is missing or the view has a different type.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    // Only the target reference is dropped; the fields already set on MineFansView keep their
    // views.
    target = null;
  }

}
