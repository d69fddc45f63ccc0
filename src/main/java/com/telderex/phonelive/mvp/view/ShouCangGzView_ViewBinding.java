/*
 * Connects a ShouCangGzView to its layout. It looks up the pager, the two tab texts, the two
 * underline views and the top bar into the target's fields, and it sends clicks on part_1 and
 * part_2 to the target's viewClick. The two clickable views are kept here so unbind can remove
 * their listeners. unbind nulls every field it set and may run only once.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.NoScrollViewPager;
import com.telderex.phonelive.weight.TopView;

public class ShouCangGzView_ViewBinding implements Unbinder {
  private ShouCangGzView target;

  private View viewPart1;

  private View viewPart2;

  @UiThread
  public ShouCangGzView_ViewBinding(final ShouCangGzView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, so the target
    // never runs with a null bound field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line_2, "field 'mLine2'");
    target.mTxt1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'mTxt1'", TextView.class);
    target.mTxt2 = Utils.findRequiredViewAsType(source, R.id.txt_2, "field 'mTxt2'", TextView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
    view = Utils.findRequiredView(source, R.id.part_1, "method 'viewClick'");
    viewPart1 = view;
    // Both tab containers share one handler, and viewClick tells them apart by id; the debouncing
    // wrapper keeps a fast double tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_2, "method 'viewClick'");
    viewPart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShouCangGzView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mTxt1 = null;
    target.mTxt2 = null;
    target.mTopView = null;

    viewPart1.setOnClickListener(null);
    viewPart1 = null;
    viewPart2.setOnClickListener(null);
    viewPart2 = null;
  }
}
