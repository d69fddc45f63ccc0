/*
 * Holds the data list of Iteam entries, each with user id, name, avatar, level and an int sex
 * code. The wrapper and its items are both Parcelable, so the whole list can be put into a Bundle.
 * The wrapper writes the list, and each element is written and rebuilt through Iteam's own
 * writeToParcel and CREATOR.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:可PK的主播列表
 * </>
 */

public class LivePkBean implements Parcelable {

    private ArrayList<Iteam> data;

    protected LivePkBean(Parcel in) {
        // Pairs with writeTypedList below, rebuilding each element through Iteam.CREATOR; a null
        // data list comes back as null.
        data = in.createTypedArrayList(Iteam.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this by the exact name CREATOR, so it must stay public, static and named this
     * way.
     */
    public static final Creator<LivePkBean> CREATOR = new Creator<LivePkBean>() {
        @Override
        public LivePkBean createFromParcel(Parcel in) {
            return new LivePkBean(in);
        }

        @Override
        public LivePkBean[] newArray(int size) {
            return new LivePkBean[size];
        }
    };

    public ArrayList<Iteam> getData() {
        return data;
    }

    public static class Iteam implements Parcelable {
        private String user_id;
        private String user_name;
        private String user_avatar;
        private int level;
        private int sex;//2 男

        /**
         * Reads three strings and then two ints, in the order writeToParcel writes them. level and
         * sex are both ints, so swapping them would pass unnoticed; for example, level 2 would be
         * read as sex 2.
         */
        protected Iteam(Parcel in) {
            user_id = in.readString();
            user_name = in.readString();
            user_avatar = in.readString();
            level = in.readInt();
            sex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(user_avatar);
            dest.writeInt(level);
            dest.writeInt(sex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Iteam> CREATOR = new Creator<Iteam>() {
            @Override
            public Iteam createFromParcel(Parcel in) {
                return new Iteam(in);
            }

            @Override
            public Iteam[] newArray(int size) {
                return new Iteam[size];
            }
        };

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }
    }
}
