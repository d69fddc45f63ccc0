/*
 * Plugs the banner library's image loading into Glide by handing each item's path, turned into a
 * string, to GlideUtils.loadCachedContext with the default banner drawable as the error image.
 */
package com.telderex.phonelive.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.telderex.phonelive.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 自定义banner图片加载器
 */

public class BannerImageLoader extends ImageLoader {

    public BannerImageLoader() {

    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.loadCachedContext(context, path + "",imageView, R.drawable.icon_banner_default);
    }
}
