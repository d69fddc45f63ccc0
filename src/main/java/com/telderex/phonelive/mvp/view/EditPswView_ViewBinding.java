/*
 * Attaches EditPswView to its layout. The constructor looks up the three password fields and sends
 * confirm-button clicks through a debouncing listener to viewClick. unbind nulls those fields and
 * detaches the listener.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telderex.phonelive.R;

public class EditPswView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private EditPswView target;

  private View viewBtnSure;

  @UiThread
  public EditPswView_ViewBinding(final EditPswView target, View source) {
    this.target = target;

    View view;
    target.mOldPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.old_psw, "field 'mOldPsw'", TextView.class);
    target.mNewPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'mNewPsw'", TextView.class);
    target.mNewPsw1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.new_psw_1, "field 'mNewPsw1'", TextView.class);
    // The confirm button is kept only so unbind can remove its listener; no field is assigned for
    // it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_sure, "method 'viewClick'");
    viewBtnSure = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPswView target = this.target;
    // A second unbind throws. The target is cleared before its fields are nulled and the listener
    // is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPsw = null;
    target.mNewPsw = null;
    target.mNewPsw1 = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
