// Small replacement for SmartRefreshLayout 1.1.x: the header states this replacement uses.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
