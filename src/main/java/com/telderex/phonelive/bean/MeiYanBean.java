/*
 * Holds one item's name, an int imgIds and an int level, together with the ImageView and TextView
 * bound to it, through plain getters and setters.
 */
package com.telderex.phonelive.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class MeiYanBean {
    private ImageView backImg;
    private TextView progressTxt;
    private String name;
    /**
     * A single int that stays 0 until setImgIds is called.
     */
    private int imgIds;
    /**
     * Starts at 0 and accepts any int; no range is checked here.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ImageView getBackImg() {
        return backImg;
    }

    public void setBackImg(ImageView backImg) {
        this.backImg = backImg;
    }

    public TextView getProgressTxt() {
        return progressTxt;
    }

    public void setProgressTxt(TextView progressTxt) {
        this.progressTxt = progressTxt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgIds() {
        return imgIds;
    }

    public void setImgIds(int imgIds) {
        this.imgIds = imgIds;
    }
}
