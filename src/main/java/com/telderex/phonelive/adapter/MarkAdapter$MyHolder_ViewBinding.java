/*
 * Binds the tag text view of a MarkAdapter.MyHolder row, whose id is txt, to its mTitle field, and
 * nulls that field again on unbind.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MarkAdapter$MyHolder_ViewBinding
  implements Unbinder
{
  private MarkAdapter.MyHolder target;
  
  @UiThread
  public MarkAdapter$MyHolder_ViewBinding(MarkAdapter.MyHolder target, View source)
  {
    this.target = target;
    // A required lookup: item_mark without a TextView at txt throws at holder creation.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt, "field 'mTitle'", TextView.class);
  }
  
  public void unbind()
  {
    MarkAdapter.MyHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    holder.mTitle = null;
  }
}
