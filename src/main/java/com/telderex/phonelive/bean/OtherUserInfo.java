/*
 * Holds another user's public profile: id, nickname, sex, avatar, user_bg, two UserBean.Level
 * values, VIP and SVIP fields, and follow and block flags, all set and read through plain
 * accessors. It is neither Serializable nor Parcelable and does no checks or conversions.
 */
package com.telderex.phonelive.bean;

public class OtherUserInfo {
    private String id;
    private String nickname;
    private int sex;
    private String avatar;
    /**
     * level and m_level start null and are returned as null until set.
     */
    private UserBean.Level level;
    private UserBean.Level m_level;
    /**
     * vip_time is a String here and svip_time an int, while LiveOtherInfo keeps both as long, so
     * moving values between the two classes needs explicit conversion; an int holds at most
     * 2147483647.
     */
    private String vip_time;
    private int is_vip;
    private int svip_time;
    private int is_svip;
    /**
     * is_fans and is_block are 0 on a new instance.
     */
    private int is_fans;
    private int is_block;
    private String user_bg;

    public String getUser_bg() {
        return user_bg;
    }

    public void setUser_bg(String user_bg) {
        this.user_bg = user_bg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserBean.Level getLevel() {
        return level;
    }

    public void setLevel(UserBean.Level level) {
        this.level = level;
    }

    public UserBean.Level getM_level() {
        return m_level;
    }

    public void setM_level(UserBean.Level m_level) {
        this.m_level = m_level;
    }

    /**
     * Returns the String exactly as set, with no parsing.
     */
    public String getVip_time() {
        return vip_time;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getSvip_time() {
        return svip_time;
    }

    public void setSvip_time(int svip_time) {
        this.svip_time = svip_time;
    }

    public int getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(int is_svip) {
        this.is_svip = is_svip;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_block() {
        return is_block;
    }

    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }


    }
