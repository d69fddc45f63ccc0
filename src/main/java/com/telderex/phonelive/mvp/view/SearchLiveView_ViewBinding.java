/*
 * Fills SearchLiveView's list, refresh layout and empty-state container from its layout by
 * resource id, checking each against its expected type, and nulls them on unbind. There are no
 * click bindings here; the list and refresh listeners are set up in SearchLiveView.initViews after
 * this binding has run. Unbinding twice throws.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class SearchLiveView_ViewBinding implements Unbinder {
    private SearchLiveView target;

    @UiThread
    public SearchLiveView_ViewBinding(SearchLiveView target, View source) {
        this.target = target;

        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycle'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchLiveView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mRefresh = null;
        target.mNoData = null;
    }
}
