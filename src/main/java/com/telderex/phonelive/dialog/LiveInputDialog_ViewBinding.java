package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

/**
 * Binds mEt and mBtn from the inflated view. Both ids are required, so a missing or mistyped view
 * throws at bind time.
 */
public class LiveInputDialog_ViewBinding implements Unbinder {
  private LiveInputDialog target;

  @UiThread
  public LiveInputDialog_ViewBinding(LiveInputDialog target, View source) {
    this.target = target;

    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'mBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LiveInputDialog target = this.target;
    // unbind() is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt = null;
    target.mBtn = null;
  }
}
