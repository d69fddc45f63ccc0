/*
 * Binds MyGuanZhuAdapter.MyVm's avatar, name, ID, follow icon, gender icon and row container to
 * the item_fans layout, and clears them on unbind. All lookups are required, so a view missing
 * from the layout throws while the holder is built.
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

public class MyGuanZhuAdapter$MyVm_ViewBinding implements Unbinder {
  private MyGuanZhuAdapter.MyVm target;

  @UiThread
  public MyGuanZhuAdapter$MyVm_ViewBinding(MyGuanZhuAdapter.MyVm target, View source) {
    this.target = target;

    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTheId = Utils.findRequiredViewAsType(source, R.id.the_id, "field 'mTheId'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    // rel_all is needed both for the margin set in onBindViewHolder and for the whole-row click.
    target.rel_all = Utils.findRequiredViewAsType(source, R.id.rel_all, "field 'rel_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyGuanZhuAdapter.MyVm target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mName = null;
    target.mTheId = null;
    target.mRightImg = null;
    target.sex = null;
    target.rel_all = null;
  }
}
