/*
 * Connects ZhuYeView to its inflated layout: the constructor looks up each view by id in the
 * source view, stores it in the matching field, and sends clicks on the more and return views to
 * viewClick. A missing id or a view of the wrong type throws during construction, so the layout
 * must contain every bound id. unbind reverses all of this by nulling the fields and removing both
 * click listeners, and it may run only once per binding.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class ZhuYeView_ViewBinding implements Unbinder {
  private ZhuYeView target;

  /**
   * Kept so unbind can remove the listeners it set.
   */
  private View  moreView, returnView;

  @UiThread
  public ZhuYeView_ViewBinding(final ZhuYeView target, View source) {
    this.target = target;

    target.mFramOut = Utils.findRequiredViewAsType(source, R.id.fram_out, "field 'mFramOut'", FrameLayout.class);
    View view;
    // One lookup serves both the image field and the click handler.
    view = Utils.findRequiredView(source, R.id.more, "field 'mMoreImg' and method 'viewClick'");
    target.mMoreImg = Utils.castView(view, R.id.more, "field 'mMoreImg'", ImageView.class);
    moreView = view;
    // The debouncing listener ignores a repeat click that comes right after another, so viewClick
    // runs once per tap.
    moreView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.viewClick(v);
      }
    });
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIdTxt = Utils.findRequiredViewAsType(source, R.id.id, "field 'mIdTxt'", TextView.class);
    target.mZbLevel = Utils.findRequiredViewAsType(source, R.id.zb_level, "field 'mZbLevel'", ImageView.class);
    target.mGzLevel = Utils.findRequiredViewAsType(source, R.id.gz_level, "field 'mGzLevel'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mNoDataRel = Utils.findRequiredViewAsType(source, R.id.nodata_rel, "field 'mNoDataRel'", RelativeLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // The return view has no field; it is looked up only to receive the click handler.
    view = Utils.findRequiredView(source, R.id.return_img, "method 'viewClick'");
    returnView = view;
    returnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuYeView target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail at the null check.
    this.target = null;

    target.mFramOut = null;
    target.mMoreImg = null;
    target.mHead = null;
    target.mSex = null;
    target.mName = null;
    target.mIdTxt = null;
    target.mZbLevel = null;
    target.mGzLevel = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mNoDataRel = null;
    target.mBackImg = null;

    // Removing the listeners drops their hold on the target through the captured reference.
    moreView.setOnClickListener(null);
    moreView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
