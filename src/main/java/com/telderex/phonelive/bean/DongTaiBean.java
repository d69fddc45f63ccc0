/*
 * Parcels a page of mixed content: page and limit ints, a list of VideoBean.LiveBean and a list of
 * VideoBean.Item, each list flattened with writeTypedList and rebuilt with the matching CREATOR.
 * Read and write orders are int, int, live, data and must stay identical.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:动态
 * </>
 */

public class DongTaiBean implements Parcelable {
    private int page;
    private int limit;
    private ArrayList<VideoBean.LiveBean> live;
    private ArrayList<VideoBean.Item> data;

    /**
     * Either list comes back null if it was null when written, so callers must check before
     * iterating.
     */
    protected DongTaiBean(Parcel in) {
        page = in.readInt();
        limit = in.readInt();
        live = in.createTypedArrayList(VideoBean.LiveBean.CREATOR);
        data = in.createTypedArrayList(VideoBean.Item.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(limit);
        dest.writeTypedList(live);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DongTaiBean> CREATOR = new Creator<DongTaiBean>() {
        @Override
        public DongTaiBean createFromParcel(Parcel in) {
            return new DongTaiBean(in);
        }

        @Override
        public DongTaiBean[] newArray(int size) {
            return new DongTaiBean[size];
        }
    };

    /**
     * Unlike LookLiveBean.PkInfo, which has the same two fields, this type is not Parcelable and
     * cannot be passed to writeParcelable; the two are separate types and cannot be assigned to
     * each other.
     */
    public static class PkInfo {
        private String avatar;
        private String nickname;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public ArrayList<VideoBean.LiveBean> getLive() {
        return live;
    }

    public void setLive(ArrayList<VideoBean.LiveBean> live) {
        this.live = live;
    }

    public ArrayList<VideoBean.Item> getData() {
        return data;
    }

    public void setData(ArrayList<VideoBean.Item> data) {
        this.data = data;
    }
}
