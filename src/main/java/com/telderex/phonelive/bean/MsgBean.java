/*
 * Models one room IM message. type selects how the rest is read, action, time and count carry
 * extra numbers, user is the sender, gift carries gift data and content carries text and color.
 * All top-level fields and most nested ones have setters, so code can build a message field by
 * field as well as read one. MsgGift alone has no setters, so its data can only be read.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:直播间IM消息（文本消息里的JSON）
 * type 1 普通消息，2 礼物，3 PK，4 直播信息，5 直播状态，6 管理，7 横幅
 * </>
 */

public class MsgBean {

    /**
     * Read this first, since the other fields only mean something for the given type; for example,
     * gift is filled for type 2.
     */
    private int type;
    private int action;
    private long time;
    private int count;
    private MsgUser user;
    private MsgGift gift;
    private Content content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MsgUser getUser() {
        return user;
    }

    public void setUser(MsgUser user) {
        this.user = user;
    }

    public MsgGift getGift() {
        return gift;
    }

    public void setGift(MsgGift gift) {
        this.gift = gift;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * 发送者
     */
    public static class MsgUser {
        private String id;
        private String name;
        /**
         * The only MsgUser field without a setter, so a message built in code leaves avatar null.
         */
        private String avatar;
        private int level;
        private int vip;
        private int s_vip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getS_vip() {
            return s_vip;
        }

        public void setS_vip(int s_vip) {
            this.s_vip = s_vip;
        }
    }

    /**
     * 礼物：time 为动画时长
     */
    public static class MsgGift {
        private String id;
        private int type;
        private String swf;
        private String luck_msg;
        private long time;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getSwf() {
            return swf;
        }

        public String getLuck_msg() {
            return luck_msg;
        }

        public long getTime() {
            return time;
        }
    }

    /**
     * 文字和颜色（如 #FFFFFF）
     */
    public static class Content {
        private String text;
        /**
         * Kept as a string like "#FFFFFF", so it must be parsed, for example with
         * Color.parseColor, before use as a color int.
         */
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
