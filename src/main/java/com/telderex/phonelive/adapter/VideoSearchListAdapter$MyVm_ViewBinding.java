/*
 * Connects a VideoSearchListAdapter.MyVm holder to its image, text and frame views by id, and
 * nulls those fields on unbind. Every lookup is required and typed, so a missing or mistyped view
 * throws during binding. Calling unbind a second time throws because the target has already been
 * cleared.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class VideoSearchListAdapter$MyVm_ViewBinding implements Unbinder {
  private VideoSearchListAdapter.MyVm target;

  @UiThread
  public VideoSearchListAdapter$MyVm_ViewBinding(VideoSearchListAdapter.MyVm target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoSearchListAdapter.MyVm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.content = null;
    target.fram = null;
  }
}
