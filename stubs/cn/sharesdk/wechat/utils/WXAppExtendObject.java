// Stand-in for ShareSDK's WXAppExtendObject: an app-defined WeChat message body.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
