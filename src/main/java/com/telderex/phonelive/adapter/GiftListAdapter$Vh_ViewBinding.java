/*
 * Connects a GiftListAdapter.Vh holder to its gift item layout. The constructor finds eight views
 * by id under source and assigns them to the holder's fields, and unbind sets the same eight
 * fields back to null. A lookup throws when an id is absent or, for the typed lookups, when the
 * view has another class.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class GiftListAdapter$Vh_ViewBinding implements Unbinder {
  private GiftListAdapter.Vh target;

  @UiThread
  public GiftListAdapter$Vh_ViewBinding(GiftListAdapter.Vh target,
      View source) {
    this.target = target;

    // No class check is made for wrap, because the holder declares it as a plain View.
    target.wrap = Utils.findRequiredView(source, R.id.wrap, "field \'wrap\'");
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field \'checkbox\'", ImageView.class);
    target.lian = Utils.findRequiredViewAsType(source, R.id.lian, "field \'lian\'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field \'icon\'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field \'price\'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field \'action\'", ImageView.class);
    target.luck = Utils.findRequiredViewAsType(source, R.id.luck, "field \'luck\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAdapter.Vh target = this.target;
    // target also serves as the bound flag: it is cleared before the fields, so any later unbind
    // call throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrap = null;
    target.checkbox = null;
    target.lian = null;
    target.icon = null;
    target.price = null;
    target.name = null;
    target.action = null;
    target.luck = null;
  }
}
