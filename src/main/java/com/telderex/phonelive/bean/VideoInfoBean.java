/*
 * Carries a video's duration, height, width and file size as strings and makes them Parcelable so
 * they can travel inside Intents or Bundles. writeToParcel and the Parcel constructor move the
 * four strings in one fixed order, and CREATOR joins the two for the Android framework.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoBean implements Parcelable {

    private String duration;
    private String height;
    private String width;
    private String fsize;

    public VideoInfoBean() {
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getFsize() {
        return fsize;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * would, for example, load the width into height.
     */
    protected VideoInfoBean(Parcel in) {
        this.duration = in.readString();
        this.height = in.readString();
        this.width = in.readString();
        this.fsize = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.duration);
        dest.writeString(this.height);
        dest.writeString(this.width);
        dest.writeString(this.fsize);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel source) {
            return new VideoInfoBean(source);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };
}
