/*
 * Wraps ShareSDK to log in with WeChat or to share to WeChat chats and Moments, reporting the
 * outcome through a ShareCallback. The SDK's PlatformActionListener turns each outcome into a
 * Message (200 success, 300 error, 400 cancel) and posts it to a ShareHandler, which calls
 * whichever callback was set last. The singleton shares one handler and one listener, so a newer
 * authorize or share call replaces the callback of one still in progress. init must run with a
 * context before the SDK is used.
 */
package com.telderex.phonelive.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseUiView;

import java.util.HashMap;

public class ShareHelper {
    /**
     * Built with the no-argument Handler constructor, it binds to the Looper of the thread that
     * first calls ShareHelper.getInstance. Callbacks run on that thread, and that thread must have
     * a Looper.
     */
    public static class ShareHandler extends Handler {
        ShareCallback callback;

        public void setCallback(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Platform platform = (Platform) msg.obj;
            // Codes other than 200, 300 and 400 are ignored.
            switch (msg.what) {
                case 200:
                    if (callback != null) {
                        //分享成功
                        callback.onSuccess(platform);
                    }
                    break;
                case 300:
                    if (callback != null) {
                        //分享失败
                        callback.onError(platform);
                    }

                    break;
                case 400:
                    if (callback != null) {
                        //分享取消
                        callback.onCancel(platform);
                    }
                    break;
            }
        }
    }

    public interface ShareCallback {
        void onSuccess(Platform platform);

        void onError(Platform platform);

        void onCancel(Platform platform);
    }

    /**
     * Forwards each SDK outcome as a Message, so the callback runs on the handler's thread rather
     * than on the thread the SDK reports from.
     */
    private PlatformActionListener listener = new PlatformActionListener() {

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Message message = Message.obtain();
            message.what = 200;
            message.obj = platform;
            handler.sendMessage(message);
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            Message message = Message.obtain();
            message.what = 300;
            message.obj = platform;
            handler.sendMessage(message);
        }

        public void onCancel(Platform platform, int i) {
            Message message = Message.obtain();
            message.what = 400;
            message.obj = platform;
            handler.sendMessage(message);
        }
    };
    private static ShareHelper instance;
    private ShareHandler handler = new ShareHandler();

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        MobSDK.init(context);
    }

    /**
     * Only "WX" maps to a platform; any other string returns without calling the callback. If the
     * client app is missing, a toast is shown, the loading view is dismissed and the callback gets
     * nothing. If an authorization is already valid, success is reported through the handler at
     * once. Otherwise the stored account is dropped, and the outcome of showUser arrives later
     * through the listener. Exceptions are printed and also leave the callback uncalled.
     */
    public void authorize(BaseUiView baseView, Activity activity, String platform, ShareCallback callback) {
        String platformName = null;
        switch (platform) {
            case "WX":
                platformName = Wechat.NAME;
                break;
        }
        if (platformName == null) {
            return;
        }
        // The callback is set before any SDK call, so even an immediate onComplete reaches this
        // caller.
        handler.setCallback(callback);
        try {
            Platform plat = ShareSDK.getPlatform(platformName);
            if (!plat.isClientValid()) {//判断是否存在该客户端
                CommonUtils.showToast("分享失败，请检查是否安装该平台客户端");
                if (baseView != null) {
                    baseView.dismissLoading();
                }
            } else {//若支持该平台
                if (plat.isAuthValid()) {
                    listener.onComplete(plat, 0, null);
                } else {
                    plat.removeAccount(true);
                    plat.SSOSetting(false);
                    plat.setPlatformActionListener(listener);
                    ShareSDK.setActivity(activity);
                    plat.showUser(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * "WX" shares to a WeChat chat and "PYQ" to Moments; any other value returns silently without
     * calling the callback. The same url serves as the title link, share link and site link. The
     * share UI is opened with the application context.
     */
    public void share(String platform, String title, String text, String imageUrl, String url, ShareCallback callback) {
        String platformName = null;
        switch (platform) {
            case "WX":
                platformName = Wechat.NAME;
                break;
            case "PYQ":
                platformName = WechatMoments.NAME;
                break;
        }
        if (platformName == null) {
            return;
        }
        handler.setCallback(callback);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platformName);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // imageUrl是图片的网络地址
        oks.setImageUrl(imageUrl);
        // url是分享链接
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(CommonUtils.getStringById(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // Routing the outcome through the shared listener sends it via the handler to the callback
        // set above.
        oks.setCallback(listener);
        // 启动分享GUI
        oks.show(MyApplication.getInstance().getApplicationContext());
    }
}
