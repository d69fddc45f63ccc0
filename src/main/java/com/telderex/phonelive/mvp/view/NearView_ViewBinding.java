/*
 * Copies four views out of a NearView's inflated layout into its fields. Each is looked up by
 * resource id and checked against the expected widget type, and unbind nulls them again. The
 * constructor has to run on the UI thread before NearView uses those fields. Unbind may be called
 * only once, because a second call finds target already null and throws IllegalStateException.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class NearView_ViewBinding implements Unbinder {
    private NearView target;

    @UiThread
    public NearView_ViewBinding(NearView target, View source) {
        this.target = target;

        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mFram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'mFram'", FrameLayout.class);
        target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NearView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mRefresh = null;
        target.mFram = null;
        target.mLinNoData = null;
    }
}
