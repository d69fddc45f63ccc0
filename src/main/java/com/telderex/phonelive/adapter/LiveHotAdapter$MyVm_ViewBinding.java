/*
 * Wires the six view fields of LiveHotAdapter.MyVm to views in a row's layout, and releases them
 * again. The constructor looks up each id under the given source view and casts it to the field's
 * type. It fails if a view is absent. unbind clears the fields and its own target reference, so it
 * may be called only once per binding.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class LiveHotAdapter$MyVm_ViewBinding implements Unbinder {
    private LiveHotAdapter.MyVm target;

    @UiThread
    public LiveHotAdapter$MyVm_ViewBinding(LiveHotAdapter.MyVm target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
        target.palce_lin = Utils.findRequiredViewAsType(source, R.id.palce_lin, "field 'palce_lin'", LinearLayout.class);
        target.see_txt = Utils.findRequiredViewAsType(source, R.id.see_txt, "field 'see_txt'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveHotAdapter.MyVm target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.place = null;
        target.palce_lin = null;
        target.see_txt = null;
        target.content = null;
        target.name = null;
    }
}
