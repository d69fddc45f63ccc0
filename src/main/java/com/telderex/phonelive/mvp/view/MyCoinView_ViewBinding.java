/*
 * Connects a MyCoinView to its layout through ButterKnife. The constructor finds the balance text,
 * the list, the top bar and the pay button by id, and sets each into the target's field. It gives
 * the button a debounced listener that calls target.viewClick. Any missing id or wrong view type
 * throws while binding, and unbind clears only the target reference.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class MyCoinView_ViewBinding implements Unbinder {
  private MyCoinView target;

  private View viewBtn;

  @UiThread
  public MyCoinView_ViewBinding(final MyCoinView target, View source) {
    this.target = target;

    target.mCoinTxt = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mCoinTxt'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    // The button is looked up once as a View, cast into mBtn, and kept in viewBtn, so the same
    // instance holds the field and the listener.
    View view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'viewClick'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
  }


  @Override
  public void unbind() {
    // The listener on the button stays attached after this.
    target = null;
  }
}
