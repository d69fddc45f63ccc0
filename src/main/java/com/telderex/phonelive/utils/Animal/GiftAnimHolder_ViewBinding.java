/*
 * Copies five child views of a given root view into a GiftAnimHolder's fields using Butter Knife,
 * and clears those fields on unbind; the holder is bound by the constructor and can be unbound
 * only once.
 */
package com.telderex.phonelive.utils.Animal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class GiftAnimHolder_ViewBinding implements Unbinder {
  private GiftAnimHolder target;

  @UiThread
  public GiftAnimHolder_ViewBinding(GiftAnimHolder target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent or the view is not the requested class; the quoted
    // field name appears in that error.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.uhead, "field 'mHeadImg'", ImageView.class);
    target.mUname = Utils.findRequiredViewAsType(source, R.id.uname, "field 'mUname'", TextView.class);
    target.mGiftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'mGiftName'", TextView.class);
    target.mGiftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'mGiftIcon'", ImageView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftAnimHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind fail with the exception above.
    this.target = null;

    target.mHeadImg = null;
    target.mUname = null;
    target.mGiftName = null;
    target.mGiftIcon = null;
    target.mCountTextView = null;
  }
}
