/*
 * Holds one user's profile as seen inside a live room: identity, avatar and nickname, role and
 * speaking flags, VIP and SVIP expiry times, follow and block state, two UserBean.Level values,
 * and content and follower counts. Every field is a plain value read and written through its own
 * getter and setter, with no checks and no derived values. The class is neither Serializable nor
 * Parcelable.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:直播间观众信息用户信息
 * </>
 */

public class LiveOtherInfo {
    private String id;
    /**
     * Kept apart from is_admin; the two flags are stored and returned independently, and nothing
     * here relates one to the other.
     */
    private int is_room_admin;
    /**
     * 是否允许发言 1允许 0不允许
     */
    private int is_allow_msg;
    /**
     * 贡献排行榜值
     */
    private int votes_total;
    /**
     * 是否是房管 0不是 1是
     */
    private int is_admin;
    /**
     * 用户性别
     */
    private int sex;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * level标识了用户的等级
     */
    private UserBean.Level level;
    /**
     * Holds a second UserBean.Level separately from level; both start null, so their getters
     * return null until set.
     */
    private UserBean.Level m_level;
    /**
     * 用户VIP到期时间戳
     */
    private long vip_time;
    /**
     * 用户是否是vip，1是是vip
     */
    private int is_vip;
    /**
     * 用户svip到期时间
     */
    private long svip_time;
    /**
     * 用户是否是svip，1是是svip
     */
    private int is_svip;
    private int expend;
    /**
     * 是否关注过别人 1是, 0否
     */
    private int is_fans;
    // 当前用户是否被拉黑
    private int is_block;
    /**
     * live_num, video_num, fans_num and follow_num are independent ints; none is computed from
     * another here.
     */
    private int live_num;
    /**
     * 是否认证
     */
    private int is_auth;
    // 视频数量
    private int video_num;
    // 粉丝数量
    private int fans_num;
    // 关注数量
    private int follow_num;

    public int getIs_room_admin() {
        return is_room_admin;
    }

    public void setIs_room_admin(int is_room_admin) {
        this.is_room_admin = is_room_admin;
    }

    /**
     * Returns 0 on a fresh instance, which the field's note reads as not allowed, so an unset
     * object forbids speaking.
     */
    public int getIs_allow_msg() {
        return is_allow_msg;
    }

    public void setIs_allow_msg(int is_allow_msg) {
        this.is_allow_msg = is_allow_msg;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getExpend() {
        return expend;
    }

    public void setExpend(int expend) {
        this.expend = expend;
    }

    /**
     * Returns 0 until set, as with every int flag in this class.
     */
    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getVotes_total() {
        return votes_total;
    }

    public void setVotes_total(int votes_total) {
        this.votes_total = votes_total;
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

    /**
     * The VIP expiry is held as a long, while OtherUserInfo keeps its vip_time as a String, so
     * copying between the two needs a conversion.
     */
    public long getVip_time() {
        return vip_time;
    }

    public void setVip_time(long vip_time) {
        this.vip_time = vip_time;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Same long type as vip_time; OtherUserInfo stores svip_time as an int, so a value above
     * 2147483647 does not fit there.
     */
    public long getSvip_time() {
        return svip_time;
    }

    public void setSvip_time(long svip_time) {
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

    public int getLive_num() {
        return live_num;
    }

    public void setLive_num(int live_num) {
        this.live_num = live_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    /**
     * May return null, since level has no default.
     */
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

}
