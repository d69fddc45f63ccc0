/*
 * Holds one adjustable item's name and default seek bar value, together with the ImageView and
 * TextView that show it, through plain getters and setters.
 */
package com.telderex.phonelive.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class LvJingBean {
    /**
     * Stored view references keep those views, and the Context they belong to, reachable for as
     * long as this object is.
     */
    private ImageView backImg;
    private TextView progressTxt;
    private String name;
    private int defaultSeekBarValue;

    public TextView getProgressTxt() {
        return progressTxt;
    }

    public void setProgressTxt(TextView progressTxt) {
        this.progressTxt = progressTxt;
    }

    public ImageView getBackImg() {
        return backImg;
    }

    public void setBackImg(ImageView backImg) {
        this.backImg = backImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDefaultSeekBarValue() {
        return defaultSeekBarValue;
    }

    public void setDefaultSeekBarValue(int defaultSeekBarValue) {
        this.defaultSeekBarValue = defaultSeekBarValue;
    }
}
