/*
 * Connects a HotSearchAdapter.MyVm holder to its item layout. The constructor looks up all_frm,
 * img, tag_img and txt under source, with a class check on each, and stores them in the holder,
 * and unbind clears all four fields. unbind works only once per binding.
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

public class HotSearchAdapter$MyVm_ViewBinding implements Unbinder {
  private HotSearchAdapter.MyVm target;

  @UiThread
  public HotSearchAdapter$MyVm_ViewBinding(HotSearchAdapter.MyVm target, View source) {
    this.target = target;

    target.all_frm = Utils.findRequiredViewAsType(source, R.id.all_frm, "field \'all_frm\'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field \'img\'", ImageView.class);
    target.tag_img = Utils.findRequiredViewAsType(source, R.id.tag_img, "field \'tag_img\'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field \'txt\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchAdapter.MyVm target = this.target;
    // After the first call target is null, so repeating unbind throws IllegalStateException rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all_frm = null;
    target.img = null;
    target.tag_img = null;
    target.txt = null;
  }
}
