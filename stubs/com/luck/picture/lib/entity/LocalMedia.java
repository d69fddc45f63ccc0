// Small replacement for PictureSelector 2.2.x (com.luck.picture.lib): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Local file path of the picked or captured file. */
    public String getPath() {
        return path;
    }

    /** Set only when compress(true) was asked for; no compression is done, so it equals getPath(). */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
