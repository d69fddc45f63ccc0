/*
 * Wires a SettingView to its layout: the constructor finds the version and cache text views and
 * four clickable views. It stores the text views in the target's fields and sends every click to
 * the target's single viewClick handler, which tells the clicks apart by the clicked view. The
 * clickable views are kept in this binder's own fields so unbind can remove their listeners later.
 * unbind may run only once, and afterwards the target holds no view references.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class SettingView_ViewBinding implements Unbinder {
  private SettingView target;

  private View viewEditPsw;

  private View viewCheckUpdate;

  private View viewClearHc;

  private View viewBtn;

  @UiThread
  public SettingView_ViewBinding(final SettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout change fails here at bind time rather than later through a null field.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mHuanCunTxt = Utils.findRequiredViewAsType(source, R.id.hc_txt, "field 'mHuanCunTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_psw, "method 'viewClick'");
    viewEditPsw = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished the
    // current one, so a fast double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'viewClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_hc, "method 'viewClick'");
    viewClearHc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'viewClick'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingView target = this.target;
    // Because this.target is cleared first, a second unbind throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mHuanCunTxt = null;

    viewEditPsw.setOnClickListener(null);
    viewEditPsw = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewClearHc.setOnClickListener(null);
    viewClearHc = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
