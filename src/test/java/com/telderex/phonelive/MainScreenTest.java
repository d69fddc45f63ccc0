/*
 * Drives the main screen as a fresh user: it waits for the IM login, checks that no version dialog
 * showed and that the 我的 tab has the unread dot, then walks the bottom tabs against the pager. It
 * also clears the unread counts through the messages screen, opens both choices of the centre
 * button's dialog, and opens the coin screen. The second test sends back twice and expects a
 * warning first and no activity at all after the second press.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MyCoinActivity;
import com.telderex.phonelive.activity.MyMessageActivity;
import com.telderex.phonelive.activity.VideoRecordActivity;
import com.telderex.phonelive.activity.ZhiBoPreActivity;
import com.telderex.phonelive.utils.im.ImManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 10: the main screen's tabs, unread dot, IM login, version check, centre and coin buttons, exit. */
public class MainScreenTest extends FeedBase {

    @Test
    public void mainScreenTabsDotImVersionAndButtons() throws Exception {
        String[] me = user();
        MainActivity main = startAs(me);
        // The IM login is asynchronous, so this polls for up to 8 s; reading the login bean any
        // earlier could fail the identifier check below.
        until(8000, () -> ImManager.getInstance().isLoggedIn());
        assertEquals(me[0], ImManager.getInstance().getLoginBean().getIdentifier());
        // The version check at start is VersionTest's: the server has the app's own version, so no offer.
        assertNull(ShadowDialog.getLatestDialog());
        // A new user has the server's official and system notices unread.
        View dot = view(main, R.id.part_4).findViewById(R.id.dot_red);
        assertEquals(View.VISIBLE, dot.getVisibility());

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Each tab id pairs by index with the page expected in the assert's array: part_2→1,
        // part_3→2, part_4→3, part_1→0, then part_4→3 again, so the last click checks a jump from
        // page 0 back to page 3.
        int[] tabs = {R.id.part_2, R.id.part_3, R.id.part_4, R.id.part_1, R.id.part_4};
        for (int i = 0; i < tabs.length; i++) {
            view(main, tabs[i]).performClick();
            // The 200 ms run lets the click's page change settle before the current item is read.
            app.run(200);
            assertEquals(new int[]{1, 2, 3, 0, 3}[i], pager.getCurrentItem());
        }
        // 我的 -> 我的消息 -> 刷新 (read all): the server's counts are 0 and the dot goes.
        view(main, R.id.message_layout).performClick();
        Activity messages = app.runUntil(MyMessageActivity.class, 8000);
        view(messages, R.id.right_txt).performClick();
        // The dot was found on the main screen before leaving it, so this passes only when the
        // read-all updates the main activity's view while the messages screen is still in front.
        until(5000, () -> dot.getVisibility() == View.GONE);
        messages.onBackPressed();
        app.runUntil(MainActivity.class, 5000);

        view(main, R.id.part_center).performClick();
        app.run(300);
        // The centre button opens a dialog, and the 300 ms run before this lets getLatestDialog
        // return that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.zhibo).performClick();
        assertTrue(app.runUntil(ZhiBoPreActivity.class, 5000) instanceof ZhiBoPreActivity);
        app.current().onBackPressed();
        app.runUntil(MainActivity.class, 5000);
        view(main, R.id.part_center).performClick();
        app.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
        assertTrue(app.runUntil(VideoRecordActivity.class, 5000) instanceof VideoRecordActivity);
        app.current().onBackPressed();
        app.runUntil(MainActivity.class, 5000);

        view(main, R.id.coin_img).performClick();
        assertTrue(app.runUntil(MyCoinActivity.class, 5000) instanceof MyCoinActivity);
    }

    @Test
    public void backOnceWarnsBackTwiceExits() throws Exception {
        MainActivity main = startAs(user());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(300);
        // The first back only shows the toast, and the activity must stay alive.
        assertEquals("再按一次退出直播", toast());
        assertFalse(main.isFinishing());
        // A second back 300 ms after the first must finish the main activity, leaving no current
        // activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(300);
        assertNull(app.current());
    }
}
