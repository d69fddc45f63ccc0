/*
 * Connects a VideoRecordView to its inflated layout by filling its view fields and routing clicks
 * on twelve views to its viewClick method. The constructor looks up each view by id in source. It
 * casts the view to the field's type where there is a field, and for clickable views it stores the
 * view in a private field and attaches a debouncing listener that calls target.viewClick(v). Every
 * listener forwards to the same method, so viewClick has to tell the views apart by the id of the
 * view it receives. The constructor must run on the UI thread after the layout exists, because
 * every lookup is required and fails when an id is absent.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.ComposeRecordBtn;
import com.telderex.phonelive.weight.RecordProgressView;

/**
 * Binding for one VideoRecordView; it returns no views, it only writes into the target's fields
 * and keeps references for the click bindings.
 */
public class VideoRecordView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; nothing else in this class reads it.
   */
  private VideoRecordView target;

  /**
   * Holds the view found under R.id.img after its listener is attached; the eleven view fields
   * below follow the same pattern for their own ids.
   */
  private View viewImg;

  private View viewComposeRecordBtn;

  private View viewDeleteLastPart;

  private View viewScale;

  private View viewScaleFirst;

  private View viewScaleSecond;

  private View viewTorch;

  private View viewConfirm;

  private View viewSwitchCamera;

  private View viewLayoutBeauty;

  private View viewLocalSelect;

  private View viewMusicLayout;

  @UiThread
  public VideoRecordView_ViewBinding(final VideoRecordView target, View source) {
    this.target = target;

    // Reused for each id that needs both a field and a click listener, so each lookup happens only
    // once.
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img, "field 'mChaImg' and method 'viewClick'");
    // castView throws when the found view is not an ImageView, so a layout change of widget type
    // fails here rather than later at a field access.
    target.mChaImg = Utils.castView(view, R.id.img, "field 'mChaImg'", ImageView.class);
    viewImg = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread re-enables it, so a double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one call; it is used for views that only
    // need a field and get no click handling.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress_view, "field 'mRecordProgressView'", RecordProgressView.class);
    // The record button is both stored in mComposeRecordBtn and routed to viewClick; the cast
    // requires the layout to use ComposeRecordBtn under this id.
    view = Utils.findRequiredView(source, R.id.compose_record_btn, "field 'mComposeRecordBtn' and method 'viewClick'");
    target.mComposeRecordBtn = Utils.castView(view, R.id.compose_record_btn, "field 'mComposeRecordBtn'", ComposeRecordBtn.class);
    viewComposeRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_last_part, "field 'mIvDeleteLastPart' and method 'viewClick'");
    target.mIvDeleteLastPart = Utils.castView(view, R.id.btn_delete_last_part, "field 'mIvDeleteLastPart'", ImageView.class);
    viewDeleteLastPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The speed RadioGroup gets only a field; any change listener on it has to be set by the
    // target itself.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_record_speed, "field 'mRadioGroup'", RadioGroup.class);
    target.mRlAspectSelect = Utils.findRequiredViewAsType(source, R.id.layout_aspect_select, "field 'mRlAspectSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scale, "field 'mIvScale' and method 'viewClick'");
    target.mIvScale = Utils.castView(view, R.id.iv_scale, "field 'mIvScale'", ImageView.class);
    viewScale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scale_first, "field 'mIvAspectSelectFirst' and method 'viewClick'");
    target.mIvAspectSelectFirst = Utils.castView(view, R.id.iv_scale_first, "field 'mIvAspectSelectFirst'", ImageView.class);
    viewScaleFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scale_second, "field 'mIvAspectSelectSecond' and method 'viewClick'");
    target.mIvAspectSelectSecond = Utils.castView(view, R.id.iv_scale_second, "field 'mIvAspectSelectSecond'", ImageView.class);
    viewScaleSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The two mask images are bound as plain fields with no click routing.
    target.mIvScaleMask = Utils.findRequiredViewAsType(source, R.id.iv_scale_mask, "field 'mIvScaleMask'", ImageView.class);
    target.mIvMusicMask = Utils.findRequiredViewAsType(source, R.id.iv_music_mask, "field 'mIvMusicMask'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_torch, "field 'mIvTorch' and method 'viewClick'");
    target.mIvTorch = Utils.castView(view, R.id.btn_torch, "field 'mIvTorch'", ImageView.class);
    viewTorch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mProgressTime = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mIvConfirm' and method 'viewClick'");
    target.mIvConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mIvConfirm'", ImageView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // Only the rb_normal radio button gets a field; the other buttons of the speed group are
    // reached through mRadioGroup if needed.
    target.mRbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'mRbNormal'", RadioButton.class);
    target.mMaskLayout = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMaskLayout'", FrameLayout.class);
    target.mRecordRel = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'mRecordRel'", RelativeLayout.class);
    target.mIvBeauty = Utils.findRequiredViewAsType(source, R.id.btn_beauty, "field 'mIvBeauty'", ImageView.class);
    target.mAllView = Utils.findRequiredViewAsType(source, R.id.all, "field 'mAllView'", RelativeLayout.class);
    // From here the views have a click binding but no field on the target, so the private view
    // field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'viewClick'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_beauty, "method 'viewClick'");
    viewLayoutBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_select, "method 'viewClick'");
    viewLocalSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music_layout, "method 'viewClick'");
    viewMusicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

  }

  /**
   * Clears only the target reference; this class does not remove the listeners, and it does not
   * clear the fields it wrote into the target.
   */
  @Override
  public void unbind() {
    target = null;
  }
}
