/*
 * Connects the eight views of a DongTaiAdapter.MyVm row to its fields by id through ButterKnife's
 * Utils and releases them in unbind. top_lin and in_lin are the two click areas that
 * DongTaiAdapter wires to its listener; the other views display content. Each lookup fails with a
 * message naming the field when the item layout lacks the id or holds a view of another type.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class DongTaiAdapter$MyVm_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the views were already released, and another unbind
     * throws.
     */
    private DongTaiAdapter.MyVm target;

    @UiThread
    public DongTaiAdapter$MyVm_ViewBinding(DongTaiAdapter.MyVm target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
        target.type_img = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'type_img'", ImageView.class);
        // In item_dongtai, in_lin must be a LinearLayout and top_lin a RelativeLayout, or the
        // typed lookup fails.
        target.in_lin = Utils.findRequiredViewAsType(source, R.id.in_lin, "field 'in_lin'", LinearLayout.class);
        target.top_lin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'top_lin'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DongTaiAdapter.MyVm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.back_img = null;
        target.type_img = null;
        target.in_lin = null;
        target.top_lin = null;
    }
}
