/*
 * Models a create-live response as a Parcelable tree: a user id, an Iteam holding a push address
 * and a PlayUrl of three play addresses, a LiveInfoBean.MInfo, a list of LiveInfoBean.Item and a
 * count. Each class writes its fields in one fixed order and reads them back in that same order
 * through its protected Parcel constructor, which its CREATOR calls. No other constructor is
 * declared, so a CreatLiveBean cannot be built with new outside this package or a subclass.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:创建直播返回结果
 * </>
 */

public class CreatLiveBean implements Parcelable {

    private String user_id;
    /**
     * Nested objects go through writeParcelable, which records their class name; a null url or
     * m_info is written as null and read back as null.
     */
    private Iteam url;
    private LiveInfoBean.MInfo m_info;
    private ArrayList<LiveInfoBean.Item> list;
    private int all_num;

    /**
     * Field order must mirror writeToParcel exactly: string, Parcelable, Parcelable, typed list,
     * int. Any mismatch shifts every later field onto the wrong data.
     */
    protected CreatLiveBean(Parcel in) {
        user_id = in.readString();
        url = in.readParcelable(Iteam.class.getClassLoader());
        m_info = in.readParcelable(LiveInfoBean.MInfo.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so list can come
        // back null rather than empty.
        list = in.createTypedArrayList(LiveInfoBean.Item.CREATOR);
        all_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeParcelable(url, flags);
        dest.writeParcelable(m_info, flags);
        dest.writeTypedList(list);
        dest.writeInt(all_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreatLiveBean> CREATOR = new Creator<CreatLiveBean>() {
        @Override
        public CreatLiveBean createFromParcel(Parcel in) {
            return new CreatLiveBean(in);
        }

        @Override
        public CreatLiveBean[] newArray(int size) {
            return new CreatLiveBean[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Iteam getUrl() {
        return url;
    }

    public void setUrl(Iteam url) {
        this.url = url;
    }

    public LiveInfoBean.MInfo getM_info() {
        return m_info;
    }

    public void setM_info(LiveInfoBean.MInfo m_info) {
        this.m_info = m_info;
    }

    public ArrayList<LiveInfoBean.Item> getList() {
        return list;
    }

    public void setList(ArrayList<LiveInfoBean.Item> list) {
        this.list = list;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    /**
     * Groups the push address with a PlayUrl; either field is null after unparceling if it was
     * null when written.
     */
    public static class Iteam implements Parcelable {
        private PlayUrl play_url;
        private String push_url;

        protected Iteam(Parcel in) {
            play_url = in.readParcelable(PlayUrl.class.getClassLoader());
            push_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // play_url is written before push_url, matching the constructor, which reads the
            // Parcelable first.
            dest.writeParcelable(play_url, flags);
            dest.writeString(push_url);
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

        public PlayUrl getPlay_url() {
            return play_url;
        }

        public void setPlay_url(PlayUrl play_url) {
            this.play_url = play_url;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }
    }

    /**
     * Three string addresses under the keys rtmp, flv and m3u8, parceled in that order; each may
     * be null, since writeString and readString both accept null.
     */
    public static class PlayUrl implements Parcelable {
        private String rtmp;
        private String flv;
        private String m3u8;

        protected PlayUrl(Parcel in) {
            rtmp = in.readString();
            flv = in.readString();
            m3u8 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rtmp);
            dest.writeString(flv);
            dest.writeString(m3u8);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PlayUrl> CREATOR = new Creator<PlayUrl>() {
            @Override
            public PlayUrl createFromParcel(Parcel in) {
                return new PlayUrl(in);
            }

            @Override
            public PlayUrl[] newArray(int size) {
                return new PlayUrl[size];
            }
        };

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }

        public String getFlv() {
            return flv;
        }

        public void setFlv(String flv) {
            this.flv = flv;
        }

        public String getM3u8() {
            return m3u8;
        }

        public void setM3u8(String m3u8) {
            this.m3u8 = m3u8;
        }
    }
}
