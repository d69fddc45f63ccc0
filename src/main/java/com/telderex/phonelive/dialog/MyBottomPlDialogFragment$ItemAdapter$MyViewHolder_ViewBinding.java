/*
 * Finds the eight views of one comment row inside the row's view and stores them, cast to their
 * expected types, in the row holder's fields. It undoes that through Butter Knife's Unbinder
 * interface. The constructor and unbind are the only members, and they cover the same set of
 * fields in the same order.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MyBottomPlDialogFragment$ItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyBottomPlDialogFragment.ItemAdapter.MyViewHolder target;

  @UiThread
  public MyBottomPlDialogFragment$ItemAdapter$MyViewHolder_ViewBinding(
      MyBottomPlDialogFragment.ItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row layout
    // or the view has another type, so the layout must keep all eight ids.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.zan_img = Utils.findRequiredViewAsType(source, R.id.zan_img, "field 'zan_img'", ImageView.class);
    target.zan_num = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zan_num'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.heart_lin = Utils.findRequiredViewAsType(source, R.id.heart_lin, "field 'heart_lin'", LinearLayout.class);
    target.comment2_txt = Utils.findRequiredViewAsType(source, R.id.comment2_txt, "field 'comment2_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled. A
    // second unbind call then reaches the null check and throws instead of silently doing nothing.
    MyBottomPlDialogFragment.ItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.time = null;
    target.zan_img = null;
    target.zan_num = null;
    target.content = null;
    target.heart_lin = null;
    target.comment2_txt = null;
  }
}
