/*
 * Sends a WeChat Pay request built from server-provided order fields through the WeChat open SDK.
 * The constructor registers the app ID, and pay fills a PayReq. When the SDK reports that it could
 * not send the request, pay posts a failure BusBean with code -1 on the app bus.
 */
package com.telderex.phonelive.utils.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.utils.EventKeys;

/**
 * 微信支付：结果由 wxapi.WXPayEntryActivity 接收并通过总线发出；没有微信客户端时在此发出失败
 */
public class WxPayHelper {
    private IWXAPI api;

    public WxPayHelper(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        // Registration must happen before sendReq, so it is done once when the helper is built.
        api.registerApp(appId);
    }

    public void pay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // The package field is the fixed literal the WeChat app-pay protocol expects, not a value
        // from the order.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        if (!api.sendReq(req)) {
            // No WeChat client took the request: report it as WXPayEntryActivity reports a failure
            BusBean bus = new BusBean();
            bus.setFlag(EventKeys.wxPayEvent);
            bus.setErroCode(-1);
            bus.setErrStr("未安装微信");
            EventKeys.getBus().post(bus);
        }
    }
}
