/*
 * Finds the start-time, end-time and duration text views of a LiveTimeAdapter.MyHolder row and
 * stores them in its fields; unbind clears the target and nulls those three fields.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveTimeAdapter$MyHolder_ViewBinding
  implements Unbinder
{
  private LiveTimeAdapter.MyHolder target;
  
  @UiThread
  public LiveTimeAdapter$MyHolder_ViewBinding(LiveTimeAdapter.MyHolder target, View source)
  {
    this.target = target;
    // Each lookup is required and throws if iteam_livetime lacks the id or the view is not a
    // TextView.
    target.time_start = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'time_start'", TextView.class);
    target.time_end = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'time_end'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }
  
  public void unbind()
  {
    LiveTimeAdapter.MyHolder holder = this.target;
    if (holder == null) {
      // Calling unbind twice throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    holder.time_start = null;
    holder.time_end = null;
    holder.time = null;
  }
}
