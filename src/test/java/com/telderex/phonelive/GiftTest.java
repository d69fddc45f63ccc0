/*
 * Drives a viewer through the gift panel of a live room and checks both what the server records
 * and what the screen shows. The viewer sends a gift it can afford. That gift must cost coins on
 * the server, update the panel balance, appear in the chat, load an animation and raise the
 * anchor's weekly earnings. A dearer gift must then be refused with nothing changed.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.dialog.GiftDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 27: the gift panel; a gift is charged by the server, whose gift message reaches the room and its animation. */
public class GiftTest extends LiveRoomBase {

    @Test
    public void sendGiftChargesAndAnimates() throws Exception {
        String[] anchor = liveAnchor("normal", "");
        me = register(newPhone(), "123456");
        recharge(me, "3000");
        Activity room = enterRoom(anchor);
        view(room, R.id.gift_img).performClick();
        app.run(500);
        // The panel is a dialog fragment found by its tag, so its views are read from the dialog
        // window's decor view rather than from the activity.
        View panel = ((DialogFragment) ((AudienceLiveActivity) room).getSupportFragmentManager()
                .findFragmentByTag("GiftFragment")).getDialog().getWindow().getDecorView();
        assertEquals("300", text(panel, R.id.coin));
        RecyclerView page = (RecyclerView) ((ViewPager) panel.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(5, page.getAdapter().getItemCount());
        // The page has no size until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for rows never laid out; 2000 px of height
        // holds all five gifts.
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 2000);
        View car = page.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(texts(car).toString(), texts(car).contains("跑车"));

        car.performClick();
        panel.findViewById(R.id.btn_send_gift).performClick();
        app.run(2000);
        // The balance falls from 300 to 200, so the gift at position 2 costs 100, the same 100 the
        // anchor's weekly earnings line shows below.
        assertEquals(200, coins(me[1]));
        assertEquals("200", text(panel, R.id.coin));
        assertTrue(String.valueOf(ChatTest.chat(room)), String.valueOf(ChatTest.chat(room)).contains("送出了1个跑车"));
        assertNotNull(videoItem(view(room, R.id.svga_img)));
        assertEquals("周收益 100", text(room.getWindow().getDecorView(), R.id.coin_txt));

        // too few left for the rocket: the server refuses (1004) and no coins move
        page.findViewHolderForAdapterPosition(3).itemView.performClick();
        panel.findViewById(R.id.btn_send_gift).performClick();
        app.run(1500);
        assertEquals(200, coins(me[1]));
        assertEquals("周收益 100", text(room.getWindow().getDecorView(), R.id.coin_txt));
    }

    /**
     * Reads the private videoItem field of the animation view by reflection; the test takes a
     * non-null value as the gift animation having been loaded.
     */
    private static Object videoItem(View svga) throws Exception {
        java.lang.reflect.Field f = svga.getClass().getDeclaredField("videoItem");
        f.setAccessible(true);
        return f.get(svga);
    }
}
