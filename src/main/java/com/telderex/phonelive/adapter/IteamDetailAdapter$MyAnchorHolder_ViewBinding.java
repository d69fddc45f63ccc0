/*
 * Connects an IteamDetailAdapter.MyAnchorHolder to its gift row layout. The constructor finds the
 * TextViews name, money, gift_name and time under source, checking each one's class, and unbind
 * sets those four fields back to null. unbind can run only once per binding.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class IteamDetailAdapter$MyAnchorHolder_ViewBinding implements Unbinder {
  private IteamDetailAdapter.MyAnchorHolder target;

  @UiThread
  public IteamDetailAdapter$MyAnchorHolder_ViewBinding(IteamDetailAdapter.MyAnchorHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field \'money\'", TextView.class);
    target.gift_name = Utils.findRequiredViewAsType(source, R.id.gift_name, "field \'gift_name\'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field \'time\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IteamDetailAdapter.MyAnchorHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.money = null;
    target.gift_name = null;
    target.time = null;
  }
}
