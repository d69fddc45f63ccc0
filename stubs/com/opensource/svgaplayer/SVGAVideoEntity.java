// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation. The stand-in keeps the file's
// bytes but decodes no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    /** Number of frames; none are decoded here. */
    public int getFrames() {
        return 0;
    }
}
