/*
 * User search results reuse FansBean.Item entries; getData returns the list itself, which may be
 * null.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:搜索用户
 * </>
 */

public class SearchUserBean {

    private ArrayList<FansBean.Item> data;

    public ArrayList<FansBean.Item> getData() {
        return data;
    }
}
