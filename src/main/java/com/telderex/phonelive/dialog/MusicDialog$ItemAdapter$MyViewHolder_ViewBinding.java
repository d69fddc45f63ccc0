/*
 * Connects a MusicDialog song row holder to the four views of its item layout: the image, the song
 * name, the singer name and the clickable frame. Each is found by id and cast to the field's type.
 * unbind nulls the fields and throws if called a second time, because target is cleared on the
 * first call.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MusicDialog$ItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MusicDialog.ItemAdapter.MyViewHolder target;

  @UiThread
  public MusicDialog$ItemAdapter$MyViewHolder_ViewBinding(MusicDialog.ItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.man_name = Utils.findRequiredViewAsType(source, R.id.man_name, "field 'man_name'", TextView.class);
    target.music_fram = Utils.findRequiredViewAsType(source, R.id.music_fram, "field 'music_fram'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MusicDialog.ItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.img = null;
    target.name = null;
    target.man_name = null;
    target.music_fram = null;
  }
}
