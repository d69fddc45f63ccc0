/*
 * connects the single VideoInnerView of a MyVideoPalyAdapter.MyVm holder and releases it on
 * unbind; the lookup fails if the row has no such id or the view is another type, and a second
 * unbind throws
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.VideoInnerView;

public class MyVideoPalyAdapter$MyVm_ViewBinding implements Unbinder {
  private MyVideoPalyAdapter.MyVm target;

  @UiThread
  public MyVideoPalyAdapter$MyVm_ViewBinding(MyVideoPalyAdapter.MyVm target, View source) {
    this.target = target;

    target.videoinner = Utils.findRequiredViewAsType(source, R.id.videoinner, "field 'videoinner'", VideoInnerView.class);
  }

  @Override
  public void unbind() {
    MyVideoPalyAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoinner = null;
  }
}
