/*
 * Connects an IteamDetailAdapter.MyHolder to its coin detail row by finding the time and money
 * TextViews under source, each with a class check, and storing them in the holder; unbind nulls
 * both fields and throws if called a second time.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class IteamDetailAdapter$MyHolder_ViewBinding implements Unbinder {
  private IteamDetailAdapter.MyHolder target;

  @UiThread
  public IteamDetailAdapter$MyHolder_ViewBinding(IteamDetailAdapter.MyHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field \'time\'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field \'money\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IteamDetailAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.money = null;
  }
}
