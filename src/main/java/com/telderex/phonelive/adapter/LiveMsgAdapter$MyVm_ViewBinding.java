/*
 * Attaches the single text view of a LiveMsgAdapter.MyVm row to its field when the holder is
 * created, and nulls it again on unbind.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveMsgAdapter$MyVm_ViewBinding
  implements Unbinder
{
  private LiveMsgAdapter.MyVm target;
  
  @UiThread
  public LiveMsgAdapter$MyVm_ViewBinding(LiveMsgAdapter.MyVm target, View source)
  {
    this.target = target;
    // An optional lookup, so the field stays null instead of throwing when the layout lacks this
    // id.
    target.txt = Utils.findOptionalViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }
  
  public void unbind()
  {
    LiveMsgAdapter.MyVm holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    holder.txt = null;
  }
}
