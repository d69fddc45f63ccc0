/*
 * Checks following from a live room and the user cards, reading the follow state back from the
 * server as well as from the screen. A second registered user is recorded as watching the anchor
 * and joins the room's chat group through an ImPeer. The logged-in user follows the anchor, opens
 * the anchor's card from the head view, then opens the second user's card by clicking that user's
 * chat line and toggles follow on and off. The peer is logged out in the finally block even when
 * an assertion fails.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.mvp.api.LiveRoomApi;
import com.telderex.phonelive.mvp.api.PkLiveApi;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 28: follow the anchor from the room; a user's card shows the server's data and follows/unfollows. */
public class UserCardTest extends LiveRoomBase {

    @Test
    public void followAnchorAndUseUserCards() throws Exception {
        // Index 0 of each returned array is the user id (it appears after "ID:"), and index 1 is
        // the token given to asUser and ImPeer.
        String[] anchor = liveAnchor("normal", "");
        String[] other = register(newPhone(), "123456");
        // The second user is entered as a viewer on the server before a chat line claims to come
        // from them.
        asUser(other[1], () -> new PkLiveApi().requestLookLive(anchor[0], "").blockingFirst());
        ImPeer peer = new ImPeer(other[1]);
        try {
            // The chat group name is "live_" plus the anchor id; say below posts to the same name.
            peer.join("live_" + anchor[0]);
            Activity room = enterRoom(anchor);
            view(room, R.id.add_img).performClick();
            app.run(1000);
            assertEquals("关注成功", toast());
            // isFans asks the server, so this checks the stored follow, not just the toast.
            assertEquals(1, isFans(anchor[0]));

            // the anchor's card, from the head
            view(room, R.id.head_anchor).performClick();
            app.run(1000);
            View card = dialog().getWindow().getDecorView();
            assertEquals("ID:" + anchor[0], text(card, R.id.id_txt));
            // The count is "1" because only this user follows the fresh anchor.
            assertEquals("1", text(card, R.id.fans_txt));
            assertEquals("取消关注", text(card, R.id.gz_btn));
            dialog().dismiss();

            // another viewer's card, from their name in the chat
            peer.say("live_" + anchor[0], "{\"type\":1,\"action\":1,\"time\":1,\"user\":{\"id\":\"" + other[0]
                    + "\",\"name\":\"路人乙\"},\"content\":{\"text\":\"你好\",\"color\":\"#FFFFFF\"}}");
            // The chat message needs a longer run to arrive over the peer connection and be bound
            // into the list.
            app.run(1500);
            ChatTest.chat(room);
            RecyclerView chat = view(room, R.id.message_recycle);
            // The last adapter position holds the newest message, which is the one the peer just
            // sent.
            chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.txt).performClick();
            app.run(1000);
            Dialog otherCard = dialog();
            assertEquals("ID:" + other[0], text(otherCard.getWindow().getDecorView(), R.id.id_txt));
            assertEquals("关注", text(otherCard.getWindow().getDecorView(), R.id.gz_btn));
            // The same guanzhu view both follows and unfollows; each click is checked on the
            // server and on the button text.
            otherCard.findViewById(R.id.guanzhu).performClick();
            app.run(1000);
            assertEquals(1, isFans(other[0]));
            assertEquals("取消关注", text(otherCard.getWindow().getDecorView(), R.id.gz_btn));
            otherCard.findViewById(R.id.guanzhu).performClick();
            app.run(1000);
            assertEquals(0, isFans(other[0]));
            assertEquals("关注", text(otherCard.getWindow().getDecorView(), R.id.gz_btn));
        } finally {
            peer.logout();
        }
    }

    /**
     * Loads the live info of uid as the current user and returns its is_fans flag, where 1 means
     * followed and 0 means not.
     */
    private int isFans(String uid) {
        return new LiveRoomApi().loadLiveInfo(uid, "").blockingFirst().getData().getIs_fans();
    }
}
