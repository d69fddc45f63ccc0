// Small replacement for PictureSelector 2.2.x (com.luck.picture.lib): the media types the app opens.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
