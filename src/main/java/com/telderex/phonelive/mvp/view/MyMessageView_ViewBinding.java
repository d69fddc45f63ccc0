/*
 * Connects a MyMessageView to its inflated layout. The constructor looks up each required view in
 * source, casts it to the field's type and assigns it directly into the view's package-visible
 * fields. It then wires the four row containers to viewClick. A missing id or a wrong view type
 * makes the lookup throw, and the description string names the field or method involved. unbind
 * only drops the target reference.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class MyMessageView_ViewBinding implements Unbinder {
  /**
   * Used only by unbind; the click listeners capture the constructor parameter instead, so they
   * keep calling the view after unbind.
   */
  private MyMessageView mTarget;

  /**
   * The four row views whose click listeners were set below. unbind neither clears these fields
   * nor removes the listeners.
   */
  private View mRela1View;
  private View mRela2View;
  private View mRela3View;
  private View mRela4View;

  @UiThread
  public MyMessageView_ViewBinding(final MyMessageView mTarget, View source) {
    this.mTarget = mTarget;

    mTarget.mNo1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_txt_1, "field 'mNo1'", TextView.class);
    mTarget.mNo2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_txt_2, "field 'mNo2'", TextView.class);
    mTarget.mNo3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_txt_3, "field 'mNo3'", TextView.class);
    mTarget.mNo4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_txt_4, "field 'mNo4'", TextView.class);
    mTarget.mTime1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time1, "field 'mTime1'", TextView.class);
    mTarget.mTime2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time2, "field 'mTime2'", TextView.class);
    mTarget.mTime3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time3, "field 'mTime3'", TextView.class);
    mTarget.mTime4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time4, "field 'mTime4'", TextView.class);
    mTarget.mTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTop'", TopView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rela_1, "method 'viewClick'");
    mRela1View = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // starts the detail screen once rather than twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        mTarget.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rela_2, "method 'viewClick'");
    mRela2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        mTarget.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rela_3, "method 'viewClick'");
    mRela3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        mTarget.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rela_4, "method 'viewClick'");
    mRela4View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        mTarget.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the reference is cleared; the fields assigned on the view keep their values.
    mTarget = null;
  }
}
