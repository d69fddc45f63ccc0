/*
 * Profile of the signed-in user. Counters, coins, VIP flags and levels are read-only, while
 * nickname, avatar, background, sex, birthday, city and tags have setters, so local edits can
 * update the copy held in memory. Level wraps a single int, so reading a level takes two calls and
 * a null check on the Level object.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:当前用户信息
 * </>
 */

public class UserBean {

    private String id;
    private String nickname;
    private String avatar;
    private String user_bg;
    private int sex;//2 男，3 女，1 其他
    private String birthday;//yyyy-MM-dd
    private String city;//省_市
    /**
     * No setter, so the balance can't be changed on this object after it is filled.
     */
    private int coin;
    private String like_tag;//1,2,3
    private int is_vip;
    private int is_svip;
    /**
     * null when absent, in which case getLevel().getL() throws; the same holds for m_level.
     */
    private Level level;
    private Level m_level;
    /**
     * These three counters have no setters and keep the values they were filled with.
     */
    private int live_num;
    private int video_num;
    private int fans_num;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_bg() {
        return user_bg;
    }

    public void setUser_bg(String user_bg) {
        this.user_bg = user_bg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCoin() {
        return coin;
    }

    public String getLike_tag() {
        return like_tag;
    }

    public void setLike_tag(String like_tag) {
        this.like_tag = like_tag;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_svip() {
        return is_svip;
    }

    public Level getLevel() {
        return level;
    }

    public Level getM_level() {
        return m_level;
    }

    public int getLive_num() {
        return live_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    /**
     * 等级
     */
    public static class Level {
        /**
         * 0 when the level object had no value.
         */
        private int l;

        public int getL() {
            return l;
        }
    }
}
