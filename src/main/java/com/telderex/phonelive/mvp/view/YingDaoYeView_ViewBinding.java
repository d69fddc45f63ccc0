/*
 * Fills YingDaoYeView's pager and indicator-row fields from the layout. Each lookup throws when
 * its id is missing or has the wrong type.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class YingDaoYeView_ViewBinding implements Unbinder {
  private YingDaoYeView target;

  @UiThread
  public YingDaoYeView_ViewBinding(YingDaoYeView target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mDotLin = Utils.findRequiredViewAsType(source, R.id.dot_lin, "field 'mDotLin'", LinearLayout.class);
  }

  /**
   * Only the target reference is dropped; the fields already written stay set.
   */
  @Override
  public void unbind() {
    target = null;
  }
}
