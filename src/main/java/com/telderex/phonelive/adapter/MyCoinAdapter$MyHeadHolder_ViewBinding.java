/*
 * Binds MyCoinAdapter.MyHeadHolder's title text to the item_coin_title row and clears it on
 * unbind; the required lookup throws if the layout has no title view.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MyCoinAdapter$MyHeadHolder_ViewBinding implements Unbinder {
  private MyCoinAdapter.MyHeadHolder target;

  @UiThread
  public MyCoinAdapter$MyHeadHolder_ViewBinding(MyCoinAdapter.MyHeadHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCoinAdapter.MyHeadHolder target = this.target;
    // Calling unbind twice throws, since target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
