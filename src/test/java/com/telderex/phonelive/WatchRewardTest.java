/*
 * Checks the watch-time reward against a one-minute round. After entering a room, the badge counts
 * down from about a minute. The test then moves the app's main looper and the server's record of
 * the round start forward by 61 s together, so both sides agree that the minute has passed.
 * Clicking the badge opens the reward dialog, which shows 1 coin, the balance rises to 1, and the
 * badge restarts at about five minutes.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.telderex.phonelive.activity.AudienceLiveActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the watch-time reward (action B): a countdown badge, then the reward the server grants on time. */
public class WatchRewardTest extends LiveRoomBase {

    @Test
    public void countdownThenReward() throws Exception {
        String[] anchor = liveAnchor("normal", "");
        Activity room = enterRoom(anchor);
        View badge = view(room, R.id.fram_actionb);
        assertEquals(View.VISIBLE, badge.getVisibility());
        String left = text(badge, R.id.txt_actionb);
        // A few seconds may pass before the read, so anything from "01:00" down to "00:50" is
        // accepted.
        assertTrue(left, left.matches("01:00|00:5\\d"));

        // a minute of watching passes, on the app's clock and on the server's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        watched(me[0], 61);
        // The countdown text hides once it reaches its end, while the badge itself stays
        // clickable.
        assertEquals(View.GONE, view(room, R.id.txt_actionb).getVisibility());
        app.run(400);
        badge.performClick();
        app.run(1500);
        DialogFragment won = (DialogFragment) ((AudienceLiveActivity) room).getSupportFragmentManager().findFragmentByTag("ActionBFragment");
        // Both the dialog and the server balance must show the single coin.
        assertEquals("1", text(won.getDialog().getWindow().getDecorView(), R.id.coin));
        assertEquals(1, coins(me[1]));
        String next = text(badge, R.id.txt_actionb);
        // The next round counts down from about five minutes.
        assertTrue(next, next.matches("05:00|04:5\\d"));
    }

    /** Moves the server's record of when the user's current watch round began back by the seconds. */
    @SuppressWarnings("unchecked")
    private static void watched(String uid, int seconds) throws Exception {
        // Reflection reads the server's backend field and its actionB map from user id to long[];
        // index 2 is the round start in milliseconds, and subtracting seconds × 1000L makes the
        // round look that much older.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("backend");
        f.setAccessible(true);
        Object backend = f.get(server);
        java.lang.reflect.Field a = backend.getClass().getDeclaredField("actionB");
        a.setAccessible(true);
        // The change is made while holding the backend object's monitor, and the long multiply
        // keeps large second counts from overflowing.
        synchronized (backend) {
            ((Map<String, long[]>) a.get(backend)).get(uid)[2] -= seconds * 1000L;
        }
    }
}
