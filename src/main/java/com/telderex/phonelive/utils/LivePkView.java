/*
 * Callbacks that a live view implements to show a PK item, a song and a list; DownIconAnimator
 * calls hideLoading when its countdown ends.
 */
package com.telderex.phonelive.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.bean.Song;

public interface LivePkView extends MessageCallback{

    void showPkItem(LivePkBean.Iteam item);

    void showSong(Song song);

    void showList(String str,int n, SmartRefreshLayout refreshLayout);

    void hideLoading();
}
