/*
 * Carries one PK instant message: action names the step, content holds its text and user describes
 * the other side, including their stream address. Only getters exist, so every value comes from
 * whatever fills the fields; an absent field stays 0 or null.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:PK的IM消息（1 邀请，2 接受，3 拒绝，4 开始，5 结束）
 * </>
 */

public class PkBean {

    /**
     * 0 when the message had no action, a value that matches none of the codes 1 to 5.
     */
    private int action;
    private String content;
    private UserInfo user;

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUser() {
        return user;
    }

    public static class UserInfo {
        private String id;
        private String name;
        private String avatar;
        private String player_url;//对方的播放地址

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPlayer_url() {
            return player_url;
        }
    }
}
