/*
 * Attaches EditInfoView to its layout. The constructor looks up six display views by id into the
 * target's package-private fields, and attaches click listeners to six row layouts that all
 * forward to viewClick. unbind reverses this and detaches the target. Each lookup uses
 * ButterKnife's required-view helpers, so an id missing from the layout fails at bind time instead
 * of leaving a null field.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telderex.phonelive.R;

public class EditInfoView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private EditInfoView target;

  /**
   * The clicked row views are kept only so unbind can remove their listeners.
   */
  private View viewHeadLayout;

  private View viewNicknameLayout;

  private View viewSexLayout;

  private View viewBirthdayLayout;

  private View viewPlaceLayout;

  private View viewBackLayout;

  @UiThread
  public EditInfoView_ViewBinding(final EditInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong type.
    target.mHead = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mBackImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mBirth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.birth, "field 'mBirth'", TextView.class);
    target.mPlace = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.place, "field 'mPlace'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.head_layout, "method 'viewClick'");
    viewHeadLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, which keeps double taps from opening two pickers.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nichen_layout, "method 'viewClick'");
    viewNicknameLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sex_layout, "method 'viewClick'");
    viewSexLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.birthday_layout, "method 'viewClick'");
    viewBirthdayLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.palce_layout, "method 'viewClick'");
    viewPlaceLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back_layout, "method 'viewClick'");
    viewBackLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoView target = this.target;
    // A second unbind throws. The target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so the EditInfoView no longer holds the layout after unbind.
    target.mHead = null;
    target.mBackImg = null;
    target.mName = null;
    target.mSex = null;
    target.mBirth = null;
    target.mPlace = null;

    // Removing each listener drops the views' references to the anonymous listeners and, through
    // them, to the target.
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
    viewBirthdayLayout.setOnClickListener(null);
    viewBirthdayLayout = null;
    viewPlaceLayout.setOnClickListener(null);
    viewPlaceLayout = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
  }
}
