/*
 * Takes a broadcast to its end through the UI, using inherited helpers. goLive and pushBegins put
 * the anchor on air, and a second phone registers, joins the room and sends a gift. The return
 * arrow or the back key must first raise the end-confirmation dialog. Confirming should open
 * CloseLiveActivity with the server's viewer count and income, take the user off air and drop the
 * room's view from TIMManager. Cancelling must leave the anchor live.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.view.KeyEvent;

import com.telderex.phonelive.activity.AnchorLiveActivity;
import com.telderex.phonelive.activity.CloseLiveActivity;
import com.telderex.phonelive.activity.ZhiBoPreActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 35: end the broadcast: confirm -> Live/stopLive -> the summary with the server's stats; restart -> the pre-live screen. */
public class EndLiveTest extends AnchorJobs {

    @Test
    public void endShowsTheSummaryAndRestartOpensThePreLiveScreen() throws Exception {
        Activity anchor = goLive();
        pushBegins(anchor);
        String[] fan = register(newPhone(), "123456");
        recharge(fan, "600");
        // The fan joins the room before gifting; the summary later expects exactly this one
        // viewer.
        api(fan[1], "index/v1.Live/getPlay", "room_id", user[0], "type_value", "");
        // Gift id 2 is expected to show up as 10 in the summary's income figure.
        api(fan[1], "index/v1.Live/sendGift", "room_id", user[0], "gif_id", "2", "num", "1");
        view(anchor, R.id.return_img).performClick();
        app.run(200);
        assertTrue(dialogTexts().contains("确定要结束直播？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Waits, up to the given limit, until the summary screen is the current activity.
        Activity summary = app.runUntil(CloseLiveActivity.class, 8000);
        app.run(300);
        // the server's stats: one viewer at most, the fan's gift as income
        List<String> texts = AppRunner.texts(summary);
        // Each figure is the text just before its label in texts(summary), so the label's index
        // minus one picks the number.
        assertEquals("1", texts.get(texts.indexOf("观看人数") - 1));
        assertEquals("10", texts.get(texts.indexOf("收益") - 1));
        // The anchor's own nickname, as User/index returns it, must appear on the summary.
        assertTrue(texts.contains(api(user[1], "index/v1.User/index").getAsJsonObject("data").get("nickname").getAsString()));
        assertFalse(isLive(user));
        // the closed room no longer listens for IM messages
        assertFalse(((List<?>) field(TIMManager.getInstance(), "listeners")).contains(field(anchor, "liveView")));
        view(summary, R.id.restart_btn).performClick();
        assertTrue(app.runUntil(ZhiBoPreActivity.class, 5000) instanceof ZhiBoPreActivity);
    }

    @Test
    public void backAsksFirstAndCancelKeepsTheBroadcast() throws Exception {
        Activity anchor = goLive();
        pushBegins(anchor);
        // Delivers the hardware back key straight to onKeyDown, the second route to the same
        // confirmation.
        anchor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(200);
        assertTrue(dialogTexts().contains("确定要结束直播？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        // The longer run checks that nothing ends the broadcast some time after cancel.
        app.run(1000);
        assertTrue(app.current() instanceof AnchorLiveActivity);
        assertTrue(isLive(user));
    }
}
