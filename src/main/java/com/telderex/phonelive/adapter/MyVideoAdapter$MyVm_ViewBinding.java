/*
 * connects the six views of one video card to a MyVideoAdapter.MyVm holder and disconnects them on
 * unbind. each lookup throws if the card layout lacks the id or the view has another type; unbind
 * nulls every field and the target, so a second call throws
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MyVideoAdapter$MyVm_ViewBinding implements Unbinder {
  private MyVideoAdapter.MyVm target;

  @UiThread
  public MyVideoAdapter$MyVm_ViewBinding(MyVideoAdapter.MyVm target, View source) {
    this.target = target;

    // lin carries RecyclerView.LayoutParams, so it is the item's root view; MyVideoAdapter sets
    // its margins per column
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.see_txt = Utils.findRequiredViewAsType(source, R.id.see_txt, "field 'see_txt'", TextView.class);
    target.sc_txt = Utils.findRequiredViewAsType(source, R.id.sc_txt, "field 'sc_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    MyVideoAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin = null;
    target.img = null;
    target.time = null;
    target.content = null;
    target.see_txt = null;
    target.sc_txt = null;
  }
}
