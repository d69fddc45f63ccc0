/*
 * Connects the four text fields of LiveListAdapter.MyVm to views in a row and clears them again.
 * Each lookup in the constructor throws if the id is missing or the view has another type. unbind
 * nulls the fields and the stored target, so calling it twice raises IllegalStateException.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveListAdapter$MyVm_ViewBinding implements Unbinder {
    private LiveListAdapter.MyVm target;

    @UiThread
    public LiveListAdapter$MyVm_ViewBinding(LiveListAdapter.MyVm target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.see_txt = Utils.findRequiredViewAsType(source, R.id.see_txt, "field 'see_txt'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveListAdapter.MyVm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the null check above.
        this.target = null;

        target.content = null;
        target.see_txt = null;
        target.time = null;
        target.place = null;
    }
}
