/*
 * Holds one page of comments: the outer list holds Item entries, each carrying its author as a
 * UserInfo and, for a reply, the earlier comment as a UserInfo2, which nests its own UserInfo.
 * Item, UserInfo and UserInfo2 are Parcelable, so a comment with its nested people can be put
 * whole into an Intent or Bundle. Each type's Parcel constructor reads its fields back in exactly
 * the order its writeToParcel wrote them. The outer class has only a getter and is not Parcelable,
 * so only the items travel between screens, never the page.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:评论列表
 * </>
 */

public class PingLunBean {

    /**
     * getList hands out this same list object, not a copy, so changes made through it change this
     * bean; it is null when nothing set it.
     */
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    /**
     * 一条评论；to_discuss_info 为被回复的评论
     */
    public static class Item implements Parcelable {
        private String id;
        private String video_id;
        private String content;
        private String create_time;
        /**
         * A long here, while UserInfo2 keeps the same count as a String, so a count can't be moved
         * between the two without converting.
         */
        private long like_num;
        private int is_like;//0 未点赞
        /**
         * Written with writeParcelable, so a null author survives the round trip and comes back as
         * null rather than failing.
         */
        private UserInfo userInfo;
        /**
         * Parcelled last, after userInfo; like userInfo, a null value is written as a null marker
         * and read back as null.
         */
        private UserInfo2 to_discuss_info;

        /**
         * Leaves every String null and like_num and is_like at 0, so a freshly built Item counts
         * as having no likes and not liked until the setters change it.
         */
        public Item() {
        }

        /**
         * Must read in exactly the order writeToParcel writes: four Strings, a long, an int, then
         * two nested objects. A field added in one method but not at the same place in the other
         * makes every later read take the wrong bytes.
         */
        protected Item(Parcel in) {
            id = in.readString();
            video_id = in.readString();
            content = in.readString();
            create_time = in.readString();
            like_num = in.readLong();
            is_like = in.readInt();
            // The nested class's loader is passed so readParcelable can find that class and its
            // CREATOR when rebuilding the object.
            userInfo = in.readParcelable(UserInfo.class.getClassLoader());
            to_discuss_info = in.readParcelable(UserInfo2.class.getClassLoader());
        }

        /**
         * The flags are passed on to both nested objects so they are written under the same
         * conditions as this Item.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(video_id);
            dest.writeString(content);
            dest.writeString(create_time);
            dest.writeLong(like_num);
            dest.writeInt(is_like);
            dest.writeParcelable(userInfo, flags);
            dest.writeParcelable(to_discuss_info, flags);
        }

        /**
         * 0 because nothing here holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable machinery finds this static field by name to rebuild Items; newArray only
         * allocates an array whose slots are all null.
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

        public void setId(String id) {
            this.id = id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public long getLike_num() {
            return like_num;
        }

        /**
         * Nothing ties this to is_like: a caller that marks a like must change both, e.g. is_like
         * 0 to 1 and like_num 10 to 11.
         */
        public void setLike_num(long like_num) {
            this.like_num = like_num;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo2 getTo_discuss_info() {
            return to_discuss_info;
        }

        public void setTo_discuss_info(UserInfo2 to_discuss_info) {
            this.to_discuss_info = to_discuss_info;
        }
    }

    /**
     * 评论人
     */
    public static class UserInfo implements Parcelable {
        private String id;
        private String avatar;
        private String nickname;

        public UserInfo() {
        }

        /**
         * Reads id, avatar, nickname in the same order writeToParcel writes them; all three are
         * Strings, so a null value round-trips as null.
         */
        protected UserInfo(Parcel in) {
            id = in.readString();
            avatar = in.readString();
            nickname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(avatar);
            dest.writeString(nickname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * 被回复的评论（like_num 为字符串）
     */
    public static class UserInfo2 implements Parcelable {
        private String id;
        private String video_id;
        private String content;
        private String create_time;
        private String like_num;
        private UserInfo userInfo;

        public UserInfo2() {
        }

        /**
         * Same layout as Item minus is_like, with like_num read as a String, then the nested
         * author; the order must match writeToParcel.
         */
        protected UserInfo2(Parcel in) {
            id = in.readString();
            video_id = in.readString();
            content = in.readString();
            create_time = in.readString();
            like_num = in.readString();
            userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(video_id);
            dest.writeString(content);
            dest.writeString(create_time);
            dest.writeString(like_num);
            dest.writeParcelable(userInfo, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserInfo2> CREATOR = new Creator<UserInfo2>() {
            @Override
            public UserInfo2 createFromParcel(Parcel in) {
                return new UserInfo2(in);
            }

            @Override
            public UserInfo2[] newArray(int size) {
                return new UserInfo2[size];
            }
        };

        /**
         * Only content and userInfo have getters; id, video_id, create_time and like_num can be
         * set and travel through the parcel, but nothing in this class returns them.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
