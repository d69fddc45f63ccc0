/*
 * Looks up the four child views of an AdminAdapter.MyVm row by id through ButterKnife's Utils,
 * stores them in the holder's fields, and clears them again in unbind. The constructor has to run
 * against the inflated item view before the holder binds any data. unbind may be called only once.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class AdminAdapter$MyVm_ViewBinding implements Unbinder {
    /**
     * Holds the holder only until unbind; null afterwards marks the bindings as cleared.
     */
    private AdminAdapter.MyVm target;

    @UiThread
    public AdminAdapter$MyVm_ViewBinding(AdminAdapter.MyVm target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdminAdapter.MyVm target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.name = null;
        target.sex = null;
        target.delete = null;
    }
}
