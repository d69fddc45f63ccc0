/*
 * Statistics for a finished stream: the outer object wraps a single Item with the host's avatar,
 * name, duration, earnings and viewer count. Both layers are Parcelable, so the summary can be
 * handed to another screen in one piece. The outer writeToParcel stores the Item with
 * writeParcelable, and the Parcel constructor reads it back with Item's class loader. Both
 * constructors are protected and take a Parcel, so code outside the package can't create either
 * type with new.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Des:结束直播的统计
 * </>
 */

public class StopPushBean implements Parcelable {

    /**
     * null when the response has no stats; getStats then returns null and callers must check it
     * before reading any value.
     */
    private Item stats;

    protected StopPushBean(Parcel in) {
        // Returns null when a null Item was written, so an empty summary still round-trips.
        stats = in.readParcelable(Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(stats, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StopPushBean> CREATOR = new Creator<StopPushBean>() {
        @Override
        public StopPushBean createFromParcel(Parcel in) {
            return new StopPushBean(in);
        }

        @Override
        public StopPushBean[] newArray(int size) {
            return new StopPushBean[size];
        }
    };

    public Item getStats() {
        return stats;
    }

    /**
     * time 为直播时长（秒），votes 为收益，max_player 为观看人数
     */
    public static class Item implements Parcelable {
        private String user_avatar;
        private String user_name;
        /**
         * A long count of seconds, e.g. 3725 is 1 hour, 2 minutes and 5 seconds.
         */
        private long time;
        private int votes;
        private int max_player;

        /**
         * Reads two Strings, a long and two ints in the order writeToParcel writes them; reading
         * time with readInt instead of readLong would shift votes and max_player.
         */
        protected Item(Parcel in) {
            user_avatar = in.readString();
            user_name = in.readString();
            time = in.readLong();
            votes = in.readInt();
            max_player = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_avatar);
            dest.writeString(user_name);
            dest.writeLong(time);
            dest.writeInt(votes);
            dest.writeInt(max_player);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Looked up by name during unparcelling, including from the outer readParcelable call.
         */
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

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public long getTime() {
            return time;
        }

        public int getVotes() {
            return votes;
        }

        public int getMax_player() {
            return max_player;
        }
    }
}
