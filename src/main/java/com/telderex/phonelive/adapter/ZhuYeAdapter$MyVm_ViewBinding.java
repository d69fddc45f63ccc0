/*
 * Looks up the six views of a personal-page video row by id, casts each to its field's type and
 * stores it on the holder. Unbind nulls them all and detaches the holder.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class ZhuYeAdapter$MyVm_ViewBinding implements Unbinder {
  private ZhuYeAdapter.MyVm target;

  @UiThread
  public ZhuYeAdapter$MyVm_ViewBinding(ZhuYeAdapter.MyVm target, View source) {
    this.target = target;

    // Every lookup is required, so a row layout lacking one of these ids, or holding a view of
    // another type, fails while binding.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhuYeAdapter.MyVm target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.time = null;
    target.back = null;
    target.content = null;
    target.all_lin = null;
  }
}
