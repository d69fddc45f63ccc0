/*
 * Wraps the data list of hot search items, each with a name, a tag string and a bg string; all
 * three stay null if the item lacks them.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:热门搜索
 * </>
 */

public class HotSearchBean {

    private ArrayList<Item> data;

    public ArrayList<Item> getData() {
        return data;
    }

    public static class Item {
        private String name;
        private String tag;
        private String bg;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getBg() {
            return bg;
        }
    }
}
