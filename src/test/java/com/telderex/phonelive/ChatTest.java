/*
 * Tests a viewer's chat in a live room against a second user who listens through the server's IM
 * endpoint. The peer joins the anchor's group, then sees the viewer's enter notice, chat and
 * light-up; the peer's own JSON message shows in the viewer's chat list. An empty message and a
 * banned viewer each get a toast, and ImPeer, enterRoom and asUser come from LiveRoomBase.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.mvp.api.LiveRoomImpl;
import com.telderex.phonelive.mvp.api.PkLiveApi;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 26: chat, light-up and the enter notice travel through the IM part to the room's group. */
public class ChatTest extends LiveRoomBase {

    @Test
    public void chatLightUpAndEnterReachTheRoom() throws Exception {
        String[] anchor = liveAnchor("normal", "");
        // The group id is live_ plus the anchor's uid; the peer joins before the viewer enters so
        // the enter notice is not missed.
        String group = "live_" + anchor[0];
        String[] other = register(newPhone(), "123456");
        asUser(other[1], () -> new PkLiveApi().requestLookLive(anchor[0], "").blockingFirst());
        ImPeer peer = new ImPeer(other[1]);
        try {
            // join answering 0 counts as success.
            assertEquals(0, peer.join(group));
            Activity room = enterRoom(anchor);
            // String.valueOf turns a null poll result into the text null, so the assertion message
            // shows it instead of throwing.
            String entered = String.valueOf(peer.poll());
            assertTrue(entered, entered.contains("进入直播间"));

            say(room, "大家好");
            view(room, R.id.wrap).performClick();
            app.run(1000);
            String got = String.valueOf(peer.poll());
            assertTrue(got, got.contains("大家好") && got.contains("我点亮了"));

            // A raw room message in the JSON shape the app parses, sent as the other user; the
            // viewer's chat list should then show its text.
            peer.say(group, "{\"type\":1,\"action\":1,\"time\":1,\"user\":{\"id\":\"" + other[0]
                    + "\",\"name\":\"路人甲\"},\"content\":{\"text\":\"欢迎欢迎\",\"color\":\"#FFFFFF\"}}");
            app.run(1500);
            String shown = String.valueOf(chat(room));
            assertTrue(shown, shown.contains("进入直播间") && shown.contains("大家好") && shown.contains("欢迎欢迎"));

            // An empty text is refused with a toast.
            say(room, "");
            assertEquals("请输入内容", toast());
            // The anchor bans me, the viewer, with value 1; the second of running lets the ban
            // reach the room before the next message.
            asUser(anchor[1], () -> new LiveRoomImpl().banUser(anchor[0], me[0], "1").blockingFirst());
            app.run(1000);
            say(room, "还在吗");
            assertEquals("您已被禁言", toast());
        } finally {
            peer.logout();
        }
    }

    private void say(Activity room, String text) throws Exception {
        view(room, R.id.chat_Txt).performClick();
        // dialog() gives the input dialog that the chat button opened.
        Dialog input = dialog();
        ((TextView) input.findViewById(R.id.et)).setText(text);
        input.findViewById(R.id.button).performClick();
        app.run(1000);
    }

    static List<String> chat(Activity room) {
        RecyclerView list = view(room, R.id.message_recycle);
        // RecyclerView makes item views only during layout, so the list is laid out by hand, 20000
        // high to fit every message, before texts reads it.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 20000);
        return texts(list);
    }
}
