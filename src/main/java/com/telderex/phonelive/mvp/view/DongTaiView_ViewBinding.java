/*
 * Looks up DongTaiView's four view fields in the inflated layout and clears them again in unbind.
 * No click listeners are bound here.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class DongTaiView_ViewBinding implements Unbinder {
    private DongTaiView target;

    @UiThread
    public DongTaiView_ViewBinding(DongTaiView target, View source) {
        this.target = target;

        target.mRecycle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mLinNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
        // mLine is bound as a plain View with no type check; the caller only changes its layout
        // params.
        target.mLine = butterknife.internal.Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        DongTaiView target = this.target;
        // Calling unbind twice throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mRefresh = null;
        target.mLinNoData = null;
        target.mLine = null;
    }
}
