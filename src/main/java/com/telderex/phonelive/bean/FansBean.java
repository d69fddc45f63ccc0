/*
 * Wraps the fans list. Each Item has id, avatar, nickname, an int sex code and an is_fans flag.
 * is_fans is the only mutable field, so a follow or unfollow can be shown by calling setIs_fans on
 * the item without reloading the list.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:粉丝列表
 * </>
 */

public class FansBean {

    private ArrayList<Item> fans;

    public ArrayList<Item> getFans() {
        return fans;
    }

    /**
     * 也是搜索用户的结果项（SearchUserBean）
     */
    public static class Item {
        private String id;
        private String avatar;
        private String nickname;
        private int sex;//2 男
        private int is_fans;//0 未关注

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(int is_fans) {
            this.is_fans = is_fans;
        }
    }
}
