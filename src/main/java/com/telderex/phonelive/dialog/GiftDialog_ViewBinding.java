/*
 * Connects a GiftDialog to the views of its inflated layout and sends clicks on three views to the
 * dialog's viewClick method. The constructor looks up each required view by id and casts it into
 * the matching field on the target. For the send, combo-send and charge views it also keeps its
 * own reference, so unbind can remove their listeners after the dialog's fields are cleared.
 * unbind can run only once; a second call throws because target is set to null first.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;

  /**
   * These three references are separate from the dialog's fields because unbind nulls those fields
   * before it detaches the listeners. The charge view has no field on the dialog at all.
   */
  private View viewSendGift;

  private View viewSendGiftLian;

  private View viewCharge;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorGroup = Utils.findRequiredViewAsType(source, R.id.indicator_group, "field 'mIndicatorGroup'", RadioGroup.class);
    target.mCoinText = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mCoinText'", TextView.class);
    // A single lookup serves both the mBtnSend field and its click listener, so the local view
    // variable is reused for each clickable view.
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'mBtnSend' and method 'viewClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send_gift, "field 'mBtnSend'", Button.class);
    viewSendGift = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not reach
    // viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_gift_lian, "field 'mBtnLian' and method 'viewClick'");
    target.mBtnLian = Utils.castView(view, R.id.btn_send_gift_lian, "field 'mBtnLian'", RelativeLayout.class);
    viewSendGiftLian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.mLianTime = Utils.findRequiredViewAsType(source, R.id.lian_text, "field 'mLianTime'", TextView.class);
    // The charge button is only wired to viewClick and gets no field on the dialog. viewClick has
    // to tell the three buttons apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'viewClick'");
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GiftDialog target = this.target;
    // target serves as the bound flag. A second unbind finds it null and fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorGroup = null;
    target.mCoinText = null;
    target.mBtnSend = null;
    target.mBtnLian = null;
    target.mLianTime = null;

    // The saved references are still valid at this point even though the target's fields are null,
    // so each listener can be detached.
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewSendGiftLian.setOnClickListener(null);
    viewSendGiftLian = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
  }
}
