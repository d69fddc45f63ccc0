/*
 * Describes a live room: the anchor's user_id plus an Info group. Info holds anchor stats (MInfo),
 * the viewer ranking (Item list), a total count and activity A entries (Action). Setters on Info
 * and the outer class let stored room state be replaced in place, for example swapping the list
 * and all_num together. MInfo, Item and Action are Parcelable, but Info and LiveInfoBean are not,
 * so the whole room cannot go into a Parcel as one object.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:直播间信息（主播信息、观众榜、人数、活动A），IM 消息里的 info 也是这个结构
 * </>
 */

public class LiveInfoBean {

    private String user_id;
    private Info info;

    /**
     * user_id has only a setter, so it is written but never read back through this class.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public static class Info {
        private MInfo m_info;
        private ArrayList<Item> list;
        /**
         * A separate count that nothing ties to list.size(); for example, a ranking of 20 entries
         * can come with all_num 350.
         */
        private int all_num;
        /**
         * Unlike the other Info fields, action_a has no setter, so it cannot be replaced after
         * loading.
         */
        private ArrayList<Action> action_a;

        public MInfo getM_info() {
            return m_info;
        }

        public void setM_info(MInfo m_info) {
            this.m_info = m_info;
        }

        public ArrayList<Item> getList() {
            return list;
        }

        public void setList(ArrayList<Item> list) {
            this.list = list;
        }

        public int getAll_num() {
            return all_num;
        }

        public void setAll_num(int all_num) {
            this.all_num = all_num;
        }

        public ArrayList<Action> getAction_a() {
            return action_a;
        }
    }

    /**
     * 主播信息
     */
    public static class MInfo implements Parcelable {
        private int is_fans;//1 已关注
        private int m_level;
        private int votes_show;
        private int popularity;

        /**
         * Reads four ints in the order writeToParcel writes them: is_fans, m_level, votes_show,
         * popularity. Because all four share one type, a reordering would not fail but would
         * silently swap values, for example showing the level as the vote count.
         */
        protected MInfo(Parcel in) {
            is_fans = in.readInt();
            m_level = in.readInt();
            votes_show = in.readInt();
            popularity = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(is_fans);
            dest.writeInt(m_level);
            dest.writeInt(votes_show);
            dest.writeInt(popularity);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Parcel finds this by the exact name CREATOR, so it must stay public, static and named
         * this way.
         */
        public static final Creator<MInfo> CREATOR = new Creator<MInfo>() {
            @Override
            public MInfo createFromParcel(Parcel in) {
                return new MInfo(in);
            }

            @Override
            public MInfo[] newArray(int size) {
                return new MInfo[size];
            }
        };

        public int getIs_fans() {
            return is_fans;
        }

        /**
         * The only MInfo setter, so a follow toggle can update the stored anchor state without
         * fetching the room again.
         */
        public void setIs_fans(int is_fans) {
            this.is_fans = is_fans;
        }

        public int getM_level() {
            return m_level;
        }

        public int getVotes_show() {
            return votes_show;
        }

        public int getPopularity() {
            return popularity;
        }
    }

    /**
     * 观众榜
     */
    public static class Item implements Parcelable {
        private String id;
        private String avatar;
        private int level;

        /**
         * The only constructor, used by CREATOR. It reads id, avatar, then level, matching
         * writeToParcel; the two methods must change together.
         */
        protected Item(Parcel in) {
            id = in.readString();
            avatar = in.readString();
            level = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(avatar);
            dest.writeInt(level);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * 活动A：gid 为参与活动的礼物id
     */
    public static class Action implements Parcelable {
        private String gid;

        /**
         * The only constructor, used by CREATOR; the Parcel carries just the one gid string.
         */
        protected Action(Parcel in) {
            gid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        public String getGid() {
            return gid;
        }
    }
}
