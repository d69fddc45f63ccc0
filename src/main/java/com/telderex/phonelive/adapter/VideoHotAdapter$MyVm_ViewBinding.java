/*
 * Connects a VideoHotAdapter.MyVm card holder to its image, name, count and container views by id,
 * and nulls the same fields on unbind. Each lookup is required and typed, so a layout without one
 * of these ids fails when the holder is built. A repeated unbind throws because the target is
 * already cleared.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class VideoHotAdapter$MyVm_ViewBinding implements Unbinder {
  private VideoHotAdapter.MyVm target;

  @UiThread
  public VideoHotAdapter$MyVm_ViewBinding(VideoHotAdapter.MyVm target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'mNum'", TextView.class);
    target.mRel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'mRel'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoHotAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mName = null;
    target.mNum = null;
    target.mRel = null;
  }
}
