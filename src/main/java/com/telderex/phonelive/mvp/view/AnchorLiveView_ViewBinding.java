/*
 * Binds the anchor toolbar views in the inflated layout to AnchorLiveView.viewClick on top of the
 * parent LiveView bindings. Each of the six ids is looked up as a required view, kept in a field
 * and given a debouncing click listener that forwards the tapped view, so the switch in viewClick
 * tells the buttons apart by id.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class AnchorLiveView_ViewBinding extends LiveView_ViewBinding {
  private AnchorLiveView target;

  private View beatyImgView;

  private View musicImgView;

  private View pkImgView;

  private View cameraImgView;

  private View returnImgView;

  private View settingImgView;

  /**
   * super runs first so the shared LiveView fields and listeners are bound before the anchor-only
   * buttons.
   */
  @UiThread
  public AnchorLiveView_ViewBinding(AnchorLiveView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming "method 'viewClick'" in the
    // message.
    view = Utils.findRequiredView(source, R.id.beaty_img, "method 'viewClick'");
    beatyImgView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the view to viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_img, "method 'viewClick'");
    musicImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_img, "method 'viewClick'");
    pkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_img, "method 'viewClick'");
    cameraImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_img, "method 'viewClick'");
    returnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_img, "method 'viewClick'");
    settingImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }
}
