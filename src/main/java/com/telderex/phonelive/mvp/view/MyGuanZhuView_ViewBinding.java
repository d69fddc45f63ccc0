/*
 * Looks up the RecyclerView, the SmartRefreshLayout and the no-data layout by id and assigns them
 * to MyGuanZhuView's fields, and unbind nulls all three. findRequiredViewAsType throws when an id
 * is missing from the layout or the view has another type, so a layout mismatch fails at bind time
 * rather than on first use.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class MyGuanZhuView_ViewBinding implements Unbinder {
    private MyGuanZhuView target;

    @UiThread
    public MyGuanZhuView_ViewBinding(MyGuanZhuView target, View source) {
        this.target = target;

        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGuanZhuView target = this.target;
        // A second unbind throws IllegalStateException, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mRefresh = null;
        target.mLinNoData = null;
    }
}
