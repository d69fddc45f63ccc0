/*
 * Wraps the list of broadcast records. Each Item has title, city, create_time, end_time and
 * max_player, all strings. Because max_player is a String, it must be parsed before any
 * arithmetic.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:直播记录
 * </>
 */

public class MyLiveBean {

    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public static class Item {
        private String title;
        private String city;
        private String create_time;
        private String end_time;
        private String max_player;

        public String getTitle() {
            return title;
        }

        public String getCity() {
            return city;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getMax_player() {
            return max_player;
        }
    }
}
