/*
 * Connects a FenLeiAdapter.MyVm holder to its item layout. The constructor finds the views with
 * ids lin, img and txt under source and stores them in the holder's fields, and unbind clears them
 * again.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class FenLeiAdapter$MyVm_ViewBinding implements Unbinder {
  private FenLeiAdapter.MyVm target;

  @UiThread
  public FenLeiAdapter$MyVm_ViewBinding(FenLeiAdapter.MyVm target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // so the layout must keep these ids and types.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field \'lin\'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field \'img\'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field \'txt\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiAdapter.MyVm target = this.target;
    // After the first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin = null;
    target.img = null;
    target.txt = null;
  }
}
