// Small replacement for SmartRefreshLayout 1.1.x: a header view placed inside a SmartRefreshLayout;
// the layout tells it the pull state.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
