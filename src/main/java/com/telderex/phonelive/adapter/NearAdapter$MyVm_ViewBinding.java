/*
 * connects the six views of one card in NearAdapter's list to a NearAdapter.MyVm holder and
 * disconnects them again. each lookup throws if the id is missing or the view has another type;
 * unbind clears every field and the target, so it can run once
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class NearAdapter$MyVm_ViewBinding implements Unbinder {
  private NearAdapter.MyVm target;

  @UiThread
  public NearAdapter$MyVm_ViewBinding(NearAdapter.MyVm target, View source) {
    this.target = target;

    // rel holds RecyclerView.LayoutParams, so it is the item's root; NearAdapter sets its width,
    // height and margins on each bind
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.like_num = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'like_num'", TextView.class);
  }

  @Override
  public void unbind() {
    NearAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel = null;
    target.back = null;
    target.content = null;
    target.head = null;
    target.name = null;
    target.like_num = null;
  }
}
