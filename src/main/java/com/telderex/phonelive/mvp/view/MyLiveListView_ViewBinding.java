/*
 * Looks up the RecyclerView, the SmartRefreshLayout, the no-data layout and the TopView by id and
 * assigns them to MyLiveListView's fields, and unbind nulls all four. findRequiredViewAsType
 * throws if any id is absent or has another type, naming the field in its message. MyLiveListView
 * attaches its own listener to mTopView, so this binding registers no click handlers and unbind
 * has none to remove.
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
import com.telderex.phonelive.weight.TopView;

public class MyLiveListView_ViewBinding implements Unbinder {
    private MyLiveListView target;

    @UiThread
    public MyLiveListView_ViewBinding(MyLiveListView target, View source) {
        this.target = target;

        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
        // mTopView must be a TopView; MyLiveListView sets a click listener on it that starts
        // SearchActivity.
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopView'", TopView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiveListView target = this.target;
        // Bindings can be cleared only once; a repeat call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mRefresh = null;
        target.mLinNoData = null;
        target.mTopView = null;
    }
}
