/*
 * Parcelable payload for watching a live room: a UrlBean of three playback addresses, a
 * LiveInfoBean.MInfo, a list of LiveInfoBean.Item, an optional PkInfo with avatar and nickname, a
 * count, a PK flag and an admin flag. writeToParcel and the protected Parcel constructor walk the
 * same seven fields in the same order, and nested types are rebuilt through their own CREATOR or
 * class loader. No other constructor is declared, so instances come from a Parcel or from code in
 * this package or a subclass.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:普通直播数据
 * </>
 */

public class LookLiveBean implements Parcelable {

    private UrlBean url;
    private LiveInfoBean.MInfo m_info;
    private ArrayList<LiveInfoBean.Item> list;
    /**
     * Nothing ties this to is_pk; either can be set without the other, and a null value passes
     * through the Parcel as null.
     */
    private LookLiveBean.PkInfo pk_info;// PK信息
    private int all_num;
    /**
     * Values other than 1 or 0 are stored as given; nothing here restricts them.
     */
    private int is_pk;//1是PK中；0是不是

    /**
     * is_admin: 是否为管理员
     */
    private int is_admin;


    /**
     * Order is url, m_info, list, pk_info, all_num, is_pk, is_admin. An extra int written before
     * all_num but not read here would land in all_num, all_num's value would land in is_pk, and
     * is_pk's in is_admin.
     */
    protected LookLiveBean(Parcel in) {
        url = in.readParcelable(UrlBean.class.getClassLoader());
        m_info = in.readParcelable(LiveInfoBean.MInfo.class.getClassLoader());
        // Returns null when null was written, otherwise a new ArrayList built with
        // LiveInfoBean.Item.CREATOR.
        list = in.createTypedArrayList(LiveInfoBean.Item.CREATOR);
        // Passes PkInfo's class loader so the nested class named in the Parcel can be found.
        pk_info =  in.readParcelable(LookLiveBean.PkInfo.class.getClassLoader());
        all_num = in.readInt();
        is_pk = in.readInt();
        is_admin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(url, flags);
        dest.writeParcelable(m_info, flags);
        dest.writeTypedList(list);
        dest.writeParcelable(pk_info, flags);
        dest.writeInt(all_num);
        dest.writeInt(is_pk);
        dest.writeInt(is_admin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookLiveBean> CREATOR = new Creator<LookLiveBean>() {
        @Override
        public LookLiveBean createFromParcel(Parcel in) {
            return new LookLiveBean(in);
        }

        @Override
        public LookLiveBean[] newArray(int size) {
            return new LookLiveBean[size];
        }
    };

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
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

    public LookLiveBean.PkInfo getPk_info() {
        return pk_info;
    }

    public void setPk_info(LookLiveBean.PkInfo pk_info) {
        this.pk_info = pk_info;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public int getIs_pk() {
        return is_pk;
    }

    public void setIs_pk(int is_pk) {
        this.is_pk = is_pk;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * Same three string fields and order as CreatLiveBean.PlayUrl, but a separate type, so an
     * object of one cannot be stored in the other's field.
     */
    public static class UrlBean implements Parcelable {
        private String rtmp;
        private String flv;
        private String m3u8;

        protected UrlBean(Parcel in) {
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

        public static final Creator<UrlBean> CREATOR = new Creator<UrlBean>() {
            @Override
            public UrlBean createFromParcel(Parcel in) {
                return new UrlBean(in);
            }

            @Override
            public UrlBean[] newArray(int size) {
                return new UrlBean[size];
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

    /**
     * Parcelable avatar and nickname pair, distinct from the non-Parcelable DongTaiBean.PkInfo
     * with the same field names; only this one can go through writeParcelable.
     */
    public static class PkInfo implements Parcelable {
        private String avatar;
        private String nickname;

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

}
