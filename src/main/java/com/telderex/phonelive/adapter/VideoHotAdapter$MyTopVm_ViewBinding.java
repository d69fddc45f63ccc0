/*
 * Connects a VideoHotAdapter.MyTopVm header holder to its views and later disconnects it. The
 * constructor looks up the banner, the inner list, the no-data layout and the card by id inside
 * the item view and stores each in its field. Each lookup is required and typed, so a missing view
 * or one of the wrong class throws while the holder is being built.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.youth.banner.Banner;

public class VideoHotAdapter$MyTopVm_ViewBinding implements Unbinder {
  private VideoHotAdapter.MyTopVm target;

  @UiThread
  public VideoHotAdapter$MyTopVm_ViewBinding(VideoHotAdapter.MyTopVm target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoHotAdapter.MyTopVm target = this.target;
    // A second unbind finds the target already cleared and throws, so unbind can succeed only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRecycle = null;
    target.mLinNoData = null;
    target.mCardView = null;
  }
}
