/*
 * ButterKnife-style binder that fills the six view fields of VideoPublishView from a root view and
 * sends clicks on the video frame and the tag area to viewClick. The constructor performs the
 * binding; unbind clears the fields and detaches both click listeners, and a second unbind throws.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;
import com.telderex.phonelive.weight.VideoProgressView;

public class VideoPublishView_ViewBinding implements Unbinder {
  private VideoPublishView target;

  /**
   * References to the two clickable views are kept so that unbind can remove their listeners.
   */
  private View videoPlayerLayoutView;

  private View bqRelView;

  @UiThread
  public VideoPublishView_ViewBinding(final VideoPublishView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if the id is missing or
    // has the wrong type.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
    target.mIbPlay = Utils.findRequiredViewAsType(source, R.id.editer_ib_play, "field 'mIbPlay'", ImageView.class);
    target.mVideoProgressView = Utils.findRequiredViewAsType(source, R.id.editer_video_progress_view, "field 'mVideoProgressView'", VideoProgressView.class);
    view = Utils.findRequiredView(source, R.id.editer_fl_video, "field 'mVideoPlayerLayout' and method 'viewClick'");
    target.mVideoPlayerLayout = Utils.castView(view, R.id.editer_fl_video, "field 'mVideoPlayerLayout'", FrameLayout.class);
    videoPlayerLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoContent'", EditText.class);
    target.mLinBq = Utils.findRequiredViewAsType(source, R.id.lin, "field 'mLinBq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bq_rel, "method 'viewClick'");
    bqRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
   VideoPublishView target = this.target;
    // Clearing target first makes a repeated unbind throw instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mIbPlay = null;
    target.mVideoProgressView = null;
    target.mVideoPlayerLayout = null;
    target.mVideoContent = null;
    target.mLinBq = null;

    // Detaching the listeners stops the click closures from keeping the target reachable after
    // unbinding.
    videoPlayerLayoutView.setOnClickListener(null);
    videoPlayerLayoutView = null;
    bqRelView.setOnClickListener(null);
    bqRelView = null;
  }
}
