/*
 * Connects a ForgetPswView to its layout. The constructor fills the target's six view fields from
 * the given root and sends clicks on the random_btn and sure views to target.viewClick. Every
 * lookup is required, so the root must contain all six ids with the expected widget types. unbind
 * reverses the wiring: it nulls the fields and removes both click listeners. unbind can succeed
 * only once, because a second call throws.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class ForgetPswView_ViewBinding implements Unbinder {
  private ForgetPswView target;

  private View randomBtnView;

  private View sureBtnView;

  @UiThread
  public ForgetPswView_ViewBinding(final ForgetPswView target, View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mRandomTxt = Utils.findRequiredViewAsType(source, R.id.random_txt, "field 'mRandomTxt'", EditText.class);
    // The random_btn view serves as both the mRandomBtn field and a click source. It is kept in
    // randomBtnView so that unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.random_btn, "field 'mRandomBtn' and method 'viewClick'");
    target.mRandomBtn = Utils.castView(view, R.id.random_btn, "field 'mRandomBtn'", TextView.class);
    randomBtnView = view;
    // DebouncingOnClickListener forwards a click to doClick only when no earlier click is still
    // pending. This stops a quick double tap from running viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
    target.mPswSure = Utils.findRequiredViewAsType(source, R.id.psw2, "field 'mPswSure'", EditText.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", TopView.class);
    // The sure view gets a click handler but no field on the target. sureBtnView is its only
    // reference, and unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.sure, "method 'viewClick'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswView target = this.target;
    // A null target means unbind has already run. A second call therefore fails here and does not
    // touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    // The target is cleared before any other work, so a repeated unbind always reaches the guard
    // above.
    this.target = null;

    target.mPhone = null;
    target.mRandomTxt = null;
    target.mRandomBtn = null;
    target.mPsw = null;
    target.mPswSure = null;
    target.mHead = null;

    randomBtnView.setOnClickListener(null);
    randomBtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
