/*
 * Fills the server with live rooms, two of them in a PK, and checks the live tab: the first page,
 * the PK badge, the next page loaded by pulling up, and the rankings link. Rooms are made through
 * the anchor api and the PK through the anchors' own messages. The list is then read row by row
 * after a forced layout.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.mvp.api.LiveRoomImpl;
import com.telderex.phonelive.utils.UserSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 24: the 直播 tab lists the server's live rooms page by page, badges PK rooms, opens the rankings. */
public class LiveListTest extends LiveRoomBase {

    @Test
    public void liveTabPagesRoomsBadgesPkAndOpensRankings() throws Exception {
        String[] first = liveAnchor("normal", "");
        for (int i = 0; i < 17; i++) liveAnchor("normal", "");
        String[] plain = liveAnchor("normal", "");
        String[] a = liveAnchor("normal", "");
        String[] b = liveAnchor("normal", "");
        // a invites b to PK, b accepts, a starts it: the anchors' own Im/send calls
        asUser(a[1], () -> new LiveRoomImpl().sendMessage(b[0], "3", "1").blockingFirst());
        asUser(b[1], () -> new LiveRoomImpl().sendMessage(a[0], "3", "2").blockingFirst());
        asUser(a[1], () -> assertEquals(0, new LiveRoomImpl().sendMessage(b[0], "3", "4").blockingFirst().getCode()));

        RecyclerView list = openLiveTab();
        // 21 rooms exist, the first made being the oldest; a count of 21 means page 1 holds the
        // row at position 0 plus 20 rooms, so the oldest room only arrives with page 2.
        assertEquals(21, list.getAdapter().getItemCount());
        View pkRow = row(list, "直播" + a[0]);
        assertEquals(View.VISIBLE, pkRow.findViewById(R.id.pk_rel).getVisibility());
        // The PK row names its opponent, and that name must match the one on b's own row.
        assertEquals(text(row(list, "直播" + b[0]), R.id.name), text(pkRow, R.id.other_name));
        assertEquals(View.GONE, row(list, "直播" + plain[0]).findViewById(R.id.pk_rel).getVisibility());

        // pull up at the end of the list: page 2 holds the oldest room
        list.scrollToPosition(20);
        // After scrolling to the last row, the drag goes to the list's parent, which handles the
        // pull-up that loads the next page.
        app.run(800);
        View rl = (View) list.getParent();
        drag(rl, -400);
        app.run(1500);
        assertTrue(list.getAdapter().getItemCount() > 21);
        assertNotNull(row(list, "直播" + first[0]));

        list.scrollToPosition(0);
        app.run(300);
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        top.itemView.findViewById(R.id.card_2).performClick();
        Activity web = app.runUntil(TheWebViewActivity.class, 5000);
        assertTrue(String.valueOf(web), web instanceof TheWebViewActivity);
        // The web screen must be opened with the ranking URL from the config the app holds.
        assertEquals(UserSession.getInstance().getConfig().getRanking().getM_url(), web.getIntent().getStringExtra("url"));
    }

    /**
     * Synthesises a drag starting 200 px below the view's middle: down, a 50 px move up, a further
     * move by dy, then up, 10 ms apart; with dy -400 the finger ends 450 px above its start.
     */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f + 200;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y - 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y - 50 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y - 50 + dy, 0));
    }
}
