/*
 * Binds the views of a TuiJianAdapter.MyTopVm: the constructor finds five required views by id and
 * assigns them to the header's fields, and unbind nulls them again. A missing or mistyped view
 * makes the lookup fail with the quoted field name in the message. unbind may run only once; after
 * target is cleared, a second call throws IllegalStateException.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class TuiJianAdapter$MyTopVm_ViewBinding implements Unbinder {
  private TuiJianAdapter.MyTopVm target;

  @UiThread
  public TuiJianAdapter$MyTopVm_ViewBinding(TuiJianAdapter.MyTopVm target, View source) {
    this.target = target;

    target.step_rel = Utils.findRequiredViewAsType(source, R.id.step_rel, "field 'step_rel'", RelativeLayout.class);
    target.like_1 = Utils.findRequiredViewAsType(source, R.id.like_1, "field 'like_1'", TextView.class);
    target.like_2 = Utils.findRequiredViewAsType(source, R.id.like_2, "field 'like_2'", TextView.class);
    target.like_3 = Utils.findRequiredViewAsType(source, R.id.like_3, "field 'like_3'", TextView.class);
    // The field name differs from its id, lin_nodata, which is why the message names mLinNoData.
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianAdapter.MyTopVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step_rel = null;
    target.like_1 = null;
    target.like_2 = null;
    target.like_3 = null;
    target.mLinNoData = null;
  }
}
