/*
 * Binds MyCoinAdapter.ContentHolder's text, icon and container fields to the item_coin_content row
 * and clears them on unbind. Each lookup is required, so a missing or wrongly typed view throws
 * while the holder is being built.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MyCoinAdapter$ContentHolder_ViewBinding implements Unbinder {
  private MyCoinAdapter.ContentHolder target;

  @UiThread
  public MyCoinAdapter$ContentHolder_ViewBinding(MyCoinAdapter.ContentHolder target,
      View source) {
    this.target = target;

    // ContentHolder.bind uses all three fields for both coin and payment cells, so none may be
    // null.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mLin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'mLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCoinAdapter.ContentHolder target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mImg = null;
    target.mLin = null;
  }
}
