/*
 * Binds MarkView's list, selection-count text, top bar and two text views from a layout root by
 * resource id. The constructor must run before MarkView uses those fields, and each lookup throws
 * if the id is missing or the view has a different type.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class MarkView_ViewBinding implements Unbinder {
  private MarkView target;

  @UiThread
  public MarkView_ViewBinding(MarkView target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mNumSelect = Utils.findRequiredViewAsType(source, R.id.num_select, "field 'mNumSelect'", TextView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
    target.mAllTxt = Utils.findRequiredViewAsType(source, R.id.all_txt, "field 'mAllTxt'", TextView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTypeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the target reference is dropped; the fields already set on MarkView keep their views.
    target = null;
  }

}
