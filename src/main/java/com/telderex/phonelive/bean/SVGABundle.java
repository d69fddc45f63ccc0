/*
 * Holds an SVGA animation entity from the svgaplayer library together with a long play time; the
 * constructor sets both, and each has a plain getter and setter with no checks on either value.
 */
package com.telderex.phonelive.bean;

import com.opensource.svgaplayer.SVGAVideoEntity;

public class SVGABundle {

    private long playTime;
    private SVGAVideoEntity svgaVideoEntity;

    public SVGABundle(long playTime, SVGAVideoEntity svgaVideoEntity) {
        this.playTime = playTime;
        this.svgaVideoEntity = svgaVideoEntity;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public SVGAVideoEntity getSvgaVideoEntity() {
        return svgaVideoEntity;
    }

    public void setSvgaVideoEntity(SVGAVideoEntity svgaVideoEntity) {
        this.svgaVideoEntity = svgaVideoEntity;
    }
}
