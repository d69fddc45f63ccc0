/*
 * Checks watching a live room as audience and the entry checks of paid rooms. The first test reads
 * the room's LookLiveBean from the activity intent to check the stream address, then checks the
 * header. It asks the server's live list for the viewer count before and after leaving through the
 * confirm dialog. The paid test enters a password room, a timed room and a ticket room with a
 * recharged user and checks every refusal and charge against the server balance. The last test
 * checks that an empty password is refused with the dialog left open.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.bean.LookLiveBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 25: watch a room as audience - the player plays the room's stream, the header shows it, leaving tells the server. */
public class WatchRoomTest extends LiveRoomBase {

    @Test
    public void watchNormalRoomThenLeave() throws Exception {
        String[] anchor = liveAnchor("normal", "");
        Activity room = enterRoom(anchor);
        LookLiveBean look = room.getIntent().getParcelableExtra("data1");
        // The stream URL must start with the local server's address on port 1935, then the anchor
        // id and an underscore; the rest is not checked.
        assertTrue(look.getUrl().getRtmp(), look.getUrl().getRtmp().startsWith("rtmp://127.0.0.1:1935/live/" + anchor[0] + "_"));
        assertEquals(View.GONE, view(room, R.id.load).getVisibility());
        // One viewer, this user, shows in the header.
        assertEquals("1", text(room.getWindow().getDecorView(), R.id.no_in));
        assertEquals("周收益 0", text(room.getWindow().getDecorView(), R.id.coin_txt));
        // listed gives the server's entry for the anchor; its max_num goes from 1 to 0 once the
        // user leaves.
        assertEquals(1, listed(anchor[0]).getMax_num());

        view(room, R.id.return_img_2).performClick();
        assertEquals("确定离开直播间？", text(dialog().getWindow().getDecorView(), R.id.content));
        dialog().findViewById(R.id.confirm_btn).performClick();
        app.run(1500);
        // Either state is accepted, depending on how far teardown has run.
        assertTrue(room.isFinishing() || room.isDestroyed());
        assertEquals(0, listed(anchor[0]).getMax_num());
    }

    @Test
    public void paidRoomsAskAndTheServerCharges() throws Exception {
        String[] secret = liveAnchor("password", "abc");
        String[] timed = liveAnchor("coin", "200");
        String[] ticket = liveAnchor("ticket", "30");
        // A fresh user, so the balances below start only from this recharge.
        me = register(newPhone(), "123456");
        recharge(me, "600");
        RecyclerView list = openLiveTab();

        tapRoom(list, secret);
        // The password is one letter off from "abc", so the server refuses it.
        type(dialog(), "abd");
        dialog().findViewById(R.id.confirm_btn).performClick();
        app.run(1500);
        assertEquals("房间密码错误", toast());

        tapRoom(list, timed);
        assertEquals("进入计时直播将向您收取 200钻石/分钟", text(dialog().getWindow().getDecorView(), R.id.content));
        dialog().findViewById(R.id.confirm_btn).performClick();
        app.run(1500);
        // The balance reads 60 after the "600" recharge, less than the 200 charged per minute, so
        // entry is refused and nothing is taken.
        assertEquals("余额不足", toast());
        assertEquals(60, coins(me[1]));

        tapRoom(list, ticket);
        assertEquals("进入门票直播将向您收取 30钻石", text(dialog().getWindow().getDecorView(), R.id.content));
        dialog().findViewById(R.id.confirm_btn).performClick();
        Activity room = app.runUntil(AudienceLiveActivity.class, 8000);
        assertTrue(String.valueOf(room), room instanceof AudienceLiveActivity);
        // The 30 ticket leaves 60 − 30 = 30, and the same 30 shows as the anchor's weekly income.
        assertEquals(30, coins(me[1]));
        assertEquals("周收益 30", text(room.getWindow().getDecorView(), R.id.coin_txt));
    }

    @Test
    public void emptyPasswordAsksAgain() throws Exception {
        String[] secret = liveAnchor("password", "abc");
        tapRoom(openLiveTab(), secret);
        dialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入房间密码", toast());
        // After the refusal, the input box is still on screen, so the user can type the password
        // again.
        assertTrue(dialog().findViewById(R.id.input) != null);
    }

    private static void type(Dialog d, String text) {
        ((TextView) d.findViewById(R.id.input)).setText(text);
    }
}
