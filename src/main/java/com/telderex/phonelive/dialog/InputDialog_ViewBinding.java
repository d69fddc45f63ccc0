/*
 * Connects an InputDialog's text field and button to the views of its inflated layout by id.
 * unbind clears both fields and can run only once.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'mBtn'", Button.class);
  }

  @Override
  public void unbind() {
    InputDialog target = this.target;
    // target serves as the bound flag, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt = null;
    target.mBtn = null;
  }
}
