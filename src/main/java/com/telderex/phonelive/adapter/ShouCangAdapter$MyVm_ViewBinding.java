/*
 * connects the frame, image and text of one grid cell to a ShouCangAdapter.MyVm holder and
 * releases them on unbind, which throws if run twice; each lookup fails if the id is missing or
 * the view is of another type
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class ShouCangAdapter$MyVm_ViewBinding implements Unbinder {
  private ShouCangAdapter.MyVm target;

  @UiThread
  public ShouCangAdapter$MyVm_ViewBinding(ShouCangAdapter.MyVm target, View source) {
    this.target = target;

    // fram is the view ShouCangAdapter resizes to a square on every bind
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  public void unbind() {
    ShouCangAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fram = null;
    target.img = null;
    target.txt = null;
  }
}
