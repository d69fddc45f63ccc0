/*
 * Looks up the image, title, type badge and outer frame of a LiveSearchListAdapter.MyVm row and
 * stores them in its fields; unbind drops the target and nulls the four fields.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveSearchListAdapter$MyVm_ViewBinding
  implements Unbinder
{
  private LiveSearchListAdapter.MyVm target;
  
  @UiThread
  public LiveSearchListAdapter$MyVm_ViewBinding(LiveSearchListAdapter.MyVm target, View source)
  {
    this.target = target;
    // Required lookups throw when the view is missing or of another type, so item_live_search must
    // contain all four ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.type_img = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'type_img'", ImageView.class);
    target.all_fram = Utils.findRequiredViewAsType(source, R.id.all_fram, "field 'all_fram'", FrameLayout.class);
  }
  
  public void unbind()
  {
    LiveSearchListAdapter.MyVm holder = this.target;
    if (holder == null) {
      // A second unbind throws because the target was already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    holder.img = null;
    holder.content = null;
    holder.type_img = null;
    holder.all_fram = null;
  }
}
