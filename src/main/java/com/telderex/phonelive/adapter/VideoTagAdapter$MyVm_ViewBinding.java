/*
 * Fills the five view fields of a content-row holder by looking up each id in the row and casting
 * the view to the field's type. Unbind nulls them again so the holder no longer refers to those
 * views. One binding object serves one holder.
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

public class VideoTagAdapter$MyVm_ViewBinding implements Unbinder {
  private VideoTagAdapter.MyVm target;

  @UiThread
  public VideoTagAdapter$MyVm_ViewBinding(VideoTagAdapter.MyVm target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, because every lookup is required.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    target.mRel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'mRel'", RelativeLayout.class);
    target.living_img = Utils.findRequiredViewAsType(source, R.id.living_img, "field 'living_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoTagAdapter.MyVm target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mName = null;
    target.place = null;
    target.mRel = null;
    target.living_img = null;
  }
}
