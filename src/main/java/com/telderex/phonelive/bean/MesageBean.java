/*
 * Wraps the msg list. Each Item has a user's id, nickname, avatar and int sex code, plus the
 * message content, a creation time string, a link and an is_fans flag.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:消息列表
 * </>
 */

public class MesageBean {

    private ArrayList<Item> msg;

    public ArrayList<Item> getMsg() {
        return msg;
    }

    public static class Item {
        private String user_id;
        private String nickname;
        private String avatar;
        private int sex;//2 男
        private String content;
        /**
         * Kept as a String, so it is shown or parsed as given rather than treated as a number.
         */
        private String create_time;
        private String link;
        private int is_fans;//0 未关注

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLink() {
            return link;
        }

        public int getIs_fans() {
            return is_fans;
        }

        /**
         * The only setter on Item, so a follow change made from the list can be shown on the item
         * without reloading.
         */
        public void setIs_fans(int is_fans) {
            this.is_fans = is_fans;
        }
    }
}
