/*
 * Attaches EditNameView to its layout. The constructor looks up the title bar, input, description
 * text and button into the target's fields, and routes button clicks through a debouncing listener
 * to viewClick. unbind reverses this.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class EditNameView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private EditNameView target;

  private View viewBtn;

  @UiThread
  public EditNameView_ViewBinding(final EditNameView target, View source) {
    this.target = target;

    View view;
    target.mTopLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", TopView.class);
    target.mEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mDes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    // The button is both a field and a click target, so it is found once and cast separately with
    // castView. castView throws if the view isn't a Button.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'viewClick'");
    target.mBtn = butterknife.internal.Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    viewBtn = view;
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
    EditNameView target = this.target;
    // A second unbind throws. The target is cleared before its fields are nulled and the listener
    // is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.mEdit = null;
    target.mDes = null;
    target.mBtn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
