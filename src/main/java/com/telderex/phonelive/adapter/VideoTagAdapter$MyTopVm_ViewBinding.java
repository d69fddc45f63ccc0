/*
 * Binds the banner and the no-data panel of the header holder to views found by id in its row, and
 * clears both fields again on unbind.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.youth.banner.Banner;

public class VideoTagAdapter$MyTopVm_ViewBinding implements Unbinder {
  private VideoTagAdapter.MyTopVm target;

  @UiThread
  public VideoTagAdapter$MyTopVm_ViewBinding(VideoTagAdapter.MyTopVm target, View source) {
    this.target = target;

    // Each lookup is required, so a row lacking the id, or holding a view of another type, fails
    // here.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoTagAdapter.MyTopVm target = this.target;
    // The first unbind drops the target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mLinNoData = null;
  }
}
