/*
 * Live-room search results, reusing VideoBean.LiveBean so each hit can be shown and parcelled like
 * a feed room; data may be null.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:搜索直播
 * </>
 */

public class SearchLiveBean {

    private ArrayList<VideoBean.LiveBean> data;

    public ArrayList<VideoBean.LiveBean> getData() {
        return data;
    }
}
