/*
 * Connects VideoPlayView to its layout: looks up the return image and the recycler by id, assigns
 * them to the target's fields and routes debounced clicks on the return image to viewClick. unbind
 * reverses this, clearing the fields and the listener.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class VideoPlayView_ViewBinding implements Unbinder {
  private VideoPlayView target;

  private View returnView;

  @UiThread
  public VideoPlayView_ViewBinding(final VideoPlayView target, View source) {
    this.target = target;

    View view;
    // Throws when either required view is missing from the source.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mReturnImg' and method 'viewClick'");
    target.mReturnImg = Utils.castView(view, R.id.img_return, "field 'mReturnImg'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayView target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnImg = null;
    target.mRecyclerView = null;

    // Detaching the listener drops the click path that still refers to the target.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
