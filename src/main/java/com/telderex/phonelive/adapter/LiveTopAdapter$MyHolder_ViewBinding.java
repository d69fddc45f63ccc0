/*
 * Binds the avatar image, level badge and outer frame of a LiveTopAdapter.MyHolder row to its
 * fields when the holder is built, and nulls them on unbind.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveTopAdapter$MyHolder_ViewBinding
  implements Unbinder
{
  private LiveTopAdapter.MyHolder target;
  
  @UiThread
  public LiveTopAdapter$MyHolder_ViewBinding(LiveTopAdapter.MyHolder target, View source)
  {
    this.target = target;
    // Required lookups: a missing id or a view of the wrong type in item_live_top throws at holder
    // creation.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.fram_all = Utils.findRequiredViewAsType(source, R.id.fram_all, "field 'fram_all'", FrameLayout.class);
  }
  
  public void unbind()
  {
    LiveTopAdapter.MyHolder holder = this.target;
    if (holder == null) {
      // Unbinding twice throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    holder.img = null;
    holder.level = null;
    holder.fram_all = null;
  }
}
