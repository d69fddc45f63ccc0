// Stand-in for ShareSDK's OnekeyShare: no share sheet and no WeChat. show() shares to the chosen
// platform at once and reports done on the main looper: to the callback's onComplete if one was
// set, otherwise (as OnekeyShare does without a callback) with the toast "分享成功".
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    /** ShareSDK's action code for a share. */
    private static final int ACTION_SHARE = 9;

    /**
     * None of these values is read: show() passes nothing to the platform, unlike OnekeyShare,
     * which shares them.
     */
    private String platform;
    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        // With no platform set OnekeyShare shows a grid of platforms to pick from; here a null or
        // unknown name ends as onError or the toast "分享失败".
        final Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (target != null) {
                        listener.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
                    } else {
                        listener.onError(null, ACTION_SHARE, new IllegalArgumentException("no platform"));
                    }
                } else {
                    Toast.makeText(context, target != null ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
