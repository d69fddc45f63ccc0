/*
 * Runs a payment through PayTask on a new thread and passes the result map to a handler.
 */
package com.telderex.phonelive.utils.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telderex.phonelive.mvp.view.MyCoinView;

import java.util.Map;

public class PayHelper {


    /**
     * The payV2 call runs on its own thread; its result map is sent to the handler as msg.obj one
     * second later.
     */
    public void pay(final Activity activity, final String orderInfo, final MyCoinView.PayHandler handler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.obj = result;

                handler.sendMessageDelayed(msg, 1000);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
