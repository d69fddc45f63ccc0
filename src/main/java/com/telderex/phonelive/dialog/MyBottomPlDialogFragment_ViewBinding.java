/*
 * Finds the comment list, the refresh layout and the input text of the comments dialog in its root
 * view, by id. It assigns them to the dialog's fields, and unbind clears them again.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class MyBottomPlDialogFragment_ViewBinding implements Unbinder {
  private MyBottomPlDialogFragment target;

  @UiThread
  public MyBottomPlDialogFragment_ViewBinding(MyBottomPlDialogFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with the field name. The dialog layout
    // must therefore keep rv, refresh and tv.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mInputTxt = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mInputTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBottomPlDialogFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mInputTxt = null;
  }
}
