/*
 * Connects a MusicDialog to its RecyclerView, search EditText and SmartRefreshLayout by finding
 * each required view by id in the inflated layout and casting it into the matching field. unbind
 * nulls all three fields. It can run only once, because target is cleared on the first call and
 * checked on every later one.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class MusicDialog_ViewBinding implements Unbinder {
  private MusicDialog target;

  @UiThread
  public MusicDialog_ViewBinding(MusicDialog target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycler'", RecyclerView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_txt, "field 'mInputEdit'", EditText.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MusicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mRecycler = null;
    target.mInputEdit = null;
    target.mRefresh = null;
  }
}
