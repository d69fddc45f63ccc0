/*
 * Finds the seven views of one PK list row inside the row's view and stores each in the matching
 * field of the row holder, so the holder's bind code can use them. unbind later sets those same
 * fields back to null. ButterKnife.bind in the holder's constructor creates this binding, so the
 * fields are set before any row is bound.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MyPkDialogFragment$ItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private MyPkDialogFragment.ItemAdapter.MyViewHolder target;

  @UiThread
  public MyPkDialogFragment$ItemAdapter$MyViewHolder_ViewBinding(MyPkDialogFragment.ItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another class.
    // The message names the field, so a layout change fails when the holder is created rather than
    // later in bind.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.level_anchor = Utils.findRequiredViewAsType(source, R.id.level_anchor, "field 'level_anchor'", ImageView.class);
    target.sex_img = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sex_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.pk_fram = Utils.findRequiredViewAsType(source, R.id.pk_fram, "field 'pk_fram'", FrameLayout.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyPkDialogFragment.ItemAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a later unbind call reaches the throw above.
    this.target = null;

    target.head = null;
    target.level_anchor = null;
    target.sex_img = null;
    target.name = null;
    target.id = null;
    target.pk_fram = null;
    target.rel = null;
  }
}
