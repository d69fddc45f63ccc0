/*
 * Binds the six views of a CoverFlowAdapter.MyVm row (back image, content, name, num, city and the
 * lin_all container) to the holder's fields by id with ButterKnife's Utils, and nulls them again
 * in unbind. findRequiredViewAsType fails if the item layout lacks one of these ids or holds a
 * view of another type. The layout and these fields therefore have to change together.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class CoverFlowAdapter$MyVm_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so that a second unbind is detected and throws
     * IllegalStateException.
     */
    private CoverFlowAdapter.MyVm target;

    @UiThread
    public CoverFlowAdapter$MyVm_ViewBinding(CoverFlowAdapter.MyVm target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CoverFlowAdapter.MyVm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.content = null;
        target.name = null;
        target.num = null;
        target.city = null;
        target.lin_all = null;
    }
}
