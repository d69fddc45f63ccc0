/*
 * Binds the twelve views of a LiveMainAdapter.MyVm stream row: host avatar and name, viewer count,
 * city, cover, title, two status images, a second avatar and name, the clickable container and the
 * PK panel. The constructor resolves each id under the row's root and casts it, throwing when a
 * view is missing or of another class. The row layout therefore has to contain all twelve ids.
 * unbind can run only once: it sets target to null before clearing each field, and a second call
 * throws.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveMainAdapter$MyVm_ViewBinding implements Unbinder {
    private LiveMainAdapter.MyVm target;

    @UiThread
    public LiveMainAdapter$MyVm_ViewBinding(LiveMainAdapter.MyVm target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        // MyVm.bind loads a GIF resource into type_img1, while type_img receives a static icon
        // chosen by stream type.
        target.type_img1 = Utils.findRequiredViewAsType(source, R.id.type_img1, "field 'type_img1'", ImageView.class);
        target.see_num = Utils.findRequiredViewAsType(source, R.id.see_num, "field 'see_num'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.type_img = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'type_img'", ImageView.class);
        target.head_other = Utils.findRequiredViewAsType(source, R.id.head_other, "field 'head_other'", ImageView.class);
        target.other_name = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'other_name'", TextView.class);
        target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
        // MyVm.bind shows or hides pk_rel depending on whether the stream's pk id is positive.
        target.pk_rel = Utils.findRequiredViewAsType(source, R.id.pk_rel, "field 'pk_rel'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveMainAdapter.MyVm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.type_img1 = null;
        target.see_num = null;
        target.name = null;
        target.city = null;
        target.back = null;
        target.content = null;
        target.type_img = null;
        target.head_other = null;
        target.other_name = null;
        target.lin_all = null;
        target.pk_rel = null;
    }
}
