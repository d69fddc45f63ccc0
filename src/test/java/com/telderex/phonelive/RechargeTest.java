/*
 * Exercises the coin recharge screen opened from the main screen's coin button. The first case
 * picks a package and pays with each method in turn. It expects a failure toast and a new server
 * order per attempt, with the balance staying at zero. The second case shows the custom package is
 * refused, and that paying then has no amount and creates no order. The last case makes the Alipay
 * result a success, marks the server order paid and expects the balance to reload.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.telderex.phonelive.activity.MyCoinActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Job 39: recharge from the main screen's coin button; the pay stand-ins answer unpaid. */
public class RechargeTest extends MeTestBase {

    /**
     * Clicks the coin button on the current activity and waits for the coin screen. The brief run
     * lets its balance and packages load.
     */
    private Activity openCoins() throws Exception {
        view(app.current(), R.id.coin_img).performClick();
        Activity coin = app.runUntil(MyCoinActivity.class, 8000);
        app.run(500);
        return coin;
    }

    @Test
    public void payingCreatesAnOrderAndTheUnpaidAnswerIsShown() throws Exception {
        String[] user = startLoggedIn();
        Activity coin = openCoins();
        assertEquals("0", ((TextView) view(coin, R.id.coin)).getText().toString());
        clickText(coin, "300钻石");
        clickText(coin, "微信");
        view(coin, R.id.btn).performClick();
        assertEquals("支付失败(未安装微信)", waitToast("支付失败(未安装微信)", 8000));
        // The server creates an order even though the payment fails, so its id is kept to compare
        // with the next attempt.
        String wxOrder = server.lastOrderId(user[0]);
        assertNotNull(wxOrder);
        clickText(coin, "支付宝");
        view(coin, R.id.btn).performClick();
        assertEquals("支付失败", waitToast("支付失败", 8000));
        // The second attempt must create a new order rather than reuse the first.
        assertNotEquals(wxOrder, server.lastOrderId(user[0]));
        assertEquals(0, serverUser(user[1]).getCoin());
        assertEquals("0", ((TextView) view(coin, R.id.coin)).getText().toString());
    }

    @Test
    public void customPackageIsRefusedAndHasNoAmount() throws Exception {
        String[] user = startLoggedIn();
        Activity coin = openCoins();
        clickText(coin, "自定义");
        assertEquals("暂不支持自定义支付", toast());
        view(coin, R.id.btn).performClick();
        assertEquals("支付金额必须大于零", toast());
        assertEquals(null, server.lastOrderId(user[0]));
    }

    @Test
    public void aPaidAlipayOrderReloadsTheBalance() throws Exception {
        String[] user = startLoggedIn();
        Activity coin = openCoins();
        // Makes the Alipay task report a paid result. It is reset in finally so later tests get
        // the default again.
        PayTask.setResultForTest("9000");
        try {
            view(coin, R.id.btn).performClick();
            long end = System.currentTimeMillis() + 8000;
            while (server.lastOrderId(user[0]) == null && System.currentTimeMillis() < end) Thread.sleep(10);
            // Marking the order paid on the server lets the balance read after the success toast
            // include its coins.
            server.markOrderPaid(server.lastOrderId(user[0]));
            waitToast("支付成功", 8000);
            app.run(1500);
        } finally {
            PayTask.setResultForTest(null);
        }
        // Starting from the zero balance of a fresh user, the package selected by default credits
        // 60.
        assertEquals("60", ((TextView) view(coin, R.id.coin)).getText().toString());
    }
}
