/*
 * Binds the views of a TuiJianAdapter.MyBottomVm: the constructor finds six required views in the
 * item layout by id and stores them in the holder's fields, and unbind sets them back to null.
 * Each lookup fails if the view is missing or has the wrong type, and the quoted field name is
 * used in the error message. unbind works once per binding, because target is cleared first and a
 * second call throws IllegalStateException.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class TuiJianAdapter$MyBottomVm_ViewBinding implements Unbinder {
  private TuiJianAdapter.MyBottomVm target;

  @UiThread
  public TuiJianAdapter$MyBottomVm_ViewBinding(TuiJianAdapter.MyBottomVm target, View source) {
    this.target = target;

    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.mark_img = Utils.findRequiredViewAsType(source, R.id.mark_img, "field 'mark_img'", ImageView.class);
    target.mark_txt = Utils.findRequiredViewAsType(source, R.id.mark_txt, "field 'mark_txt'", TextView.class);
    // fram_mark is the badge container that MyBottomVm.bind shows or hides.
    target.fram_mark = Utils.findRequiredViewAsType(source, R.id.fram_mark, "field 'fram_mark'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianAdapter.MyBottomVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fram = null;
    target.img = null;
    target.txt = null;
    target.mark_img = null;
    target.mark_txt = null;
    target.fram_mark = null;
  }
}
