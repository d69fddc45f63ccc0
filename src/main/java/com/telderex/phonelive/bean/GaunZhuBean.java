/*
 * Wraps the follow list. Each FollowItem has id, avatar, nickname, an int sex code and is_follow.
 * Unlike FansBean.Item, it has no setter, so a changed follow state cannot be written back into
 * these items.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:关注列表
 * </>
 */

public class GaunZhuBean {

    private ArrayList<FollowItem> follow;

    public ArrayList<FollowItem> getFollow() {
        return follow;
    }

    public static class FollowItem {
        private String id;
        private String avatar;
        private String nickname;
        private int sex;//2 男
        private int is_follow;//0 未关注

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

        public int getIs_follow() {
            return is_follow;
        }
    }
}
