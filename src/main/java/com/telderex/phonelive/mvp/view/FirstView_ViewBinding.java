/*
 * Connects FirstView's frame, top bar and two tab labels to the inflated layout, and routes the
 * two tab labels and the search icon to viewClick. Each clickable view is kept in a field so
 * unbind can remove its listener after clearing the target's fields.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class FirstView_ViewBinding implements Unbinder {
  private FirstView target;

  private View viewSearchImg;

  private View viewGuanZhu;

  private View viewTuiJian;

  @UiThread
  public FirstView_ViewBinding(final FirstView target, View source) {
    this.target = target;

    View view;
    target.mFram = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFram'", FrameLayout.class);
    target.mTopRel = Utils.findRequiredViewAsType(source, R.id.top_rel, "field 'mTopRel'", RelativeLayout.class);
    // tuijian is used both as a field and as a click source. It is found once and then cast, so
    // the same view instance fills mTuiJian and gets the listener.
    view = Utils.findRequiredView(source, R.id.tuijian, "field 'mTuiJian' and method 'viewClick'");
    target.mTuiJian = Utils.castView(view, R.id.tuijian, "field 'mTuiJian'", TextView.class);
    viewTuiJian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanzhu, "field 'mGuanZhu' and method 'viewClick'");
    target.mGuanZhu = Utils.castView(view, R.id.guanzhu, "field 'mGuanZhu'", TextView.class);
    viewGuanZhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // search_img has no field in FirstView and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.search_img, "method 'viewClick'");
    viewSearchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstView target = this.target;
    // A second unbind throws, because the target reference was cleared during the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFram = null;
    target.mTopRel = null;
    target.mTuiJian = null;
    target.mGuanZhu = null;

    viewTuiJian.setOnClickListener(null);
    viewTuiJian = null;
    viewGuanZhu.setOnClickListener(null);
    viewGuanZhu = null;
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
  }
}
