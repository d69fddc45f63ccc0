/*
 * Parcels a page of live entries: a list of VideoBean.LiveBean plus page and limit ints. The list
 * is written first and read back in the same order by the protected constructor that CREATOR
 * calls.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:PK直播数据
 * </>
 */

public class PkLiveBean implements Parcelable {
    private ArrayList<VideoBean.LiveBean> list;
    private int page;
    private int limit;

    protected PkLiveBean(Parcel in) {
        // createTypedArrayList rebuilds each entry with VideoBean.LiveBean.CREATOR and yields null
        // when null was written; moving this read after the ints would read the list data as page
        // and limit.
        list = in.createTypedArrayList(VideoBean.LiveBean.CREATOR);
        page = in.readInt();
        limit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(page);
        dest.writeInt(limit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PkLiveBean> CREATOR = new Creator<PkLiveBean>() {
        @Override
        public PkLiveBean createFromParcel(Parcel in) {
            return new PkLiveBean(in);
        }

        @Override
        public PkLiveBean[] newArray(int size) {
            return new PkLiveBean[size];
        }
    };

    public ArrayList<VideoBean.LiveBean> getList() {
        return list;
    }

    public void setList(ArrayList<VideoBean.LiveBean> list) {
        this.list = list;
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
}
