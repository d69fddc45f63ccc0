package com.telderex.phonelive.utils.smallvideo;

/**
 * 整页滑动列表的页面回调
 */
public interface OnViewPagerListener {
    /**
     * 第一页显示出来
     */
    void onInitComplete();

    /**
     * 页面滑出屏幕；isNext为true表示向下一页滑动
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 滑动停止后选中的页面；isBottom表示已是最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
