/*
 * Plain holder for a local track with public fields, made Parcelable so a chosen song can be
 * passed in an Intent or Bundle.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Des:本地音乐（歌名、歌手、文件路径）
 * </>
 */

public class Song implements Parcelable {

    public String song;
    public String singer;
    public String path;

    public Song() {
    }

    /**
     * Reads song, singer, path in the order writeToParcel writes them; a new field has to go in at
     * the same place in both methods.
     */
    protected Song(Parcel in) {
        song = in.readString();
        singer = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(song);
        dest.writeString(singer);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
