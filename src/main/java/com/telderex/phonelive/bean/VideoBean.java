/*
 * Feed page with two lists: data holds video Items and live holds LiveBean rooms. Item nests
 * Status (counts plus the viewer's like and collect flags), Music and Info, and LiveBean nests
 * PkInfo. Every nested type is Parcelable, and each Parcel constructor reads its fields in exactly
 * the order its writeToParcel writes them, with nested objects read through their own class
 * loaders. As a result a video or room can be passed whole to another screen. Only the follow,
 * like, collect and share values have setters, so those can be changed in place after a user
 * action.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:视频列表（data 为视频，live 为直播）
 * </>
 */

public class VideoBean {

    /**
     * Either list may be null when the response lacks it; the getters return the lists themselves,
     * not copies.
     */
    private ArrayList<Item> data;
    private ArrayList<LiveBean> live;

    public ArrayList<Item> getData() {
        return data;
    }

    public ArrayList<LiveBean> getLive() {
        return live;
    }

    /**
     * 一条视频
     */
    public static class Item implements Parcelable {
        private String id;
        private String user_id;
        private String user_name;
        private String user_avatar;
        private String bg_img;//封面
        private String video_url;
        private String info;//文字
        private int is_follow;//0 未关注
        private String city;
        private String create_time;
        private String tag;//1,2,3
        /**
         * The three nested objects may be null; writeParcelable and readParcelable carry a null
         * through unchanged.
         */
        private Status status;
        private Music music_info;
        private Info video_info;

        /**
         * Reads fourteen values in writeToParcel's order: seven Strings, is_follow as an int,
         * three Strings, then Status, Music and Info. A field inserted in one method only shifts
         * every later read.
         */
        protected Item(Parcel in) {
            id = in.readString();
            user_id = in.readString();
            user_name = in.readString();
            user_avatar = in.readString();
            bg_img = in.readString();
            video_url = in.readString();
            info = in.readString();
            is_follow = in.readInt();
            city = in.readString();
            create_time = in.readString();
            tag = in.readString();
            // Each nested read uses that class's loader so its CREATOR can be found.
            status = in.readParcelable(Status.class.getClassLoader());
            music_info = in.readParcelable(Music.class.getClassLoader());
            video_info = in.readParcelable(Info.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(user_avatar);
            dest.writeString(bg_img);
            dest.writeString(video_url);
            dest.writeString(info);
            dest.writeInt(is_follow);
            dest.writeString(city);
            dest.writeString(create_time);
            dest.writeString(tag);
            dest.writeParcelable(status, flags);
            dest.writeParcelable(music_info, flags);
            dest.writeParcelable(video_info, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the Parcelable machinery to rebuild Items; newArray returns an array of nulls.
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

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getInfo() {
            return info;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Changes only this object; an Item already written to a Parcel keeps the value it had
         * then.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getCity() {
            return city;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTag() {
            return tag;
        }

        public Status getStatus() {
            return status;
        }

        public Music getMusic_info() {
            return music_info;
        }

        public Info getVideo_info() {
            return video_info;
        }
    }

    /**
     * 视频的点赞、收藏、评论、分享数，is_like/is_collect 为 1 表示已点赞/已收藏
     */
    public static class Status implements Parcelable {
        private long like;
        private long collect;
        private long discuss;
        private long share;
        private int is_like;
        private int is_collect;

        /**
         * Reads four longs and then two ints, the same order and widths writeToParcel uses.
         */
        protected Status(Parcel in) {
            like = in.readLong();
            collect = in.readLong();
            discuss = in.readLong();
            share = in.readLong();
            is_like = in.readInt();
            is_collect = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(like);
            dest.writeLong(collect);
            dest.writeLong(discuss);
            dest.writeLong(share);
            dest.writeInt(is_like);
            dest.writeInt(is_collect);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        public long getLike() {
            return like;
        }

        /**
         * Not linked to is_like: a caller recording a like sets is_like to 1 and moves like from,
         * say, 10 to 11 itself.
         */
        public void setLike(long like) {
            this.like = like;
        }

        public long getCollect() {
            return collect;
        }

        public void setCollect(long collect) {
            this.collect = collect;
        }

        /**
         * discuss has no setter, so the comment count stays at the parsed value on this object.
         */
        public long getDiscuss() {
            return discuss;
        }

        public long getShare() {
            return share;
        }

        public void setShare(long share) {
            this.share = share;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }

    /**
     * 背景音乐
     */
    public static class Music implements Parcelable {
        private String title;
        private String name;

        /**
         * Reads title and then name, matching writeToParcel.
         */
        protected Music(Parcel in) {
            title = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Music> CREATOR = new Creator<Music>() {
            @Override
            public Music createFromParcel(Parcel in) {
                return new Music(in);
            }

            @Override
            public Music[] newArray(int size) {
                return new Music[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 视频信息（时长）
     */
    public static class Info implements Parcelable {
        /**
         * Kept as text; nothing here parses it into a number.
         */
        private String duration;

        /**
         * A single String is read back, so a null duration round-trips as null.
         */
        protected Info(Parcel in) {
            duration = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(duration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        public String getDuration() {
            return duration;
        }
    }

    /**
     * 一个直播间；user_id 即房间id，type_str 为 normal/password/ticket/coin，pk_id 大于 0 为PK中
     */
    public static class LiveBean implements Parcelable {
        private String user_id;
        private String user_name;
        private String user_avatar;
        private String title;
        private String img;//封面
        private String city;
        private String type_str;
        private String type_value;
        private int max_num;
        /**
         * A missing pk_id parses to 0, which the greater-than-zero rule reads as not in a PK.
         */
        private int pk_id;
        /**
         * May be null; it is parcelled between pk_id and create_time, and a null comes back as
         * null.
         */
        private PkInfo pk_info;
        private String create_time;

        /**
         * Reads eight Strings, two ints, the nested PkInfo and finally create_time; create_time
         * sits after the nested object, so its position has to match writeToParcel exactly.
         */
        protected LiveBean(Parcel in) {
            user_id = in.readString();
            user_name = in.readString();
            user_avatar = in.readString();
            title = in.readString();
            img = in.readString();
            city = in.readString();
            type_str = in.readString();
            type_value = in.readString();
            max_num = in.readInt();
            pk_id = in.readInt();
            pk_info = in.readParcelable(PkInfo.class.getClassLoader());
            create_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(user_avatar);
            dest.writeString(title);
            dest.writeString(img);
            dest.writeString(city);
            dest.writeString(type_str);
            dest.writeString(type_value);
            dest.writeInt(max_num);
            dest.writeInt(pk_id);
            dest.writeParcelable(pk_info, flags);
            dest.writeString(create_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used to rebuild rooms from a parcel, including when a SearchLiveBean or feed entry
         * passes a room on.
         */
        public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
            @Override
            public LiveBean createFromParcel(Parcel in) {
                return new LiveBean(in);
            }

            @Override
            public LiveBean[] newArray(int size) {
                return new LiveBean[size];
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

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getCity() {
            return city;
        }

        public String getType_str() {
            return type_str;
        }

        public String getType_value() {
            return type_value;
        }

        public int getMax_num() {
            return max_num;
        }

        public int getPk_id() {
            return pk_id;
        }

        public PkInfo getPk_info() {
            return pk_info;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * PK对方
     */
    public static class PkInfo implements Parcelable {
        private String avatar;
        private String nickname;

        /**
         * Reads avatar and then nickname, in writeToParcel's order.
         */
        protected PkInfo(Parcel in) {
            avatar = in.readString();
            nickname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatar);
            dest.writeString(nickname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PkInfo> CREATOR = new Creator<PkInfo>() {
            @Override
            public PkInfo createFromParcel(Parcel in) {
                return new PkInfo(in);
            }

            @Override
            public PkInfo[] newArray(int size) {
                return new PkInfo[size];
            }
        };

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
