/*
 * connects the views of one live-list row to the fields of a MyLiveListAdapter.MyVm holder and
 * later disconnects them. The constructor looks up each id in the inflated row; unbind nulls the
 * same fields and the held target, so it may run only once per binding
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MyLiveListAdapter$MyVm_ViewBinding implements Unbinder {
  private MyLiveListAdapter.MyVm target;

  @UiThread
  public MyLiveListAdapter$MyVm_ViewBinding(MyLiveListAdapter.MyVm target, View source) {
    this.target = target;

    // each lookup throws if the row lacks the id or the view has another type, and the message
    // names the field
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.see_txt = Utils.findRequiredViewAsType(source, R.id.see_txt, "field 'see_txt'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    MyLiveListAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.see_txt = null;
    target.time = null;
    target.place = null;
    target.view_line = null;
  }
}
