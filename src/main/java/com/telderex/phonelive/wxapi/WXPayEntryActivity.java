/*
 * Receives results from the WeChat SDK. It creates the API handle with the app id from the session
 * config and passes it the launching intent, and later any new intent delivered to this activity.
 * Only payment responses are acted on: their error code and text are posted on the event bus as a
 * wxPayEvent message. The activity finishes after every response, whatever its type.
 */
package com.telderex.phonelive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.UserSession;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigBean configBean = UserSession.getInstance().getConfig();
        // A missing config, WeChat section or app id falls back to an empty id string.
        api =  WXAPIFactory.createWXAPI(this,(configBean!=null && configBean.getWx()!=null)?(configBean.getWx().getApp_appid()==null?"":configBean.getWx().getApp_appid()):"");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            BusBean bus = new BusBean();
            bus.setFlag(EventKeys.wxPayEvent);
            bus.setErroCode(resp.errCode);
            bus.setErrStr(resp.errStr);
            EventKeys.getBus().post(bus);
        }
        finish();
    }
}
