package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MyCoinActivity;
import com.telderex.phonelive.activity.MyMessageActivity;
import com.telderex.phonelive.activity.ZhiBoPreActivity;
import com.telderex.phonelive.utils.im.ImManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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
        waitFor(8000, () -> ImManager.getInstance().isLoggedIn() && ShadowDialog.getLatestDialog() != null);
        // The version check found 1.0.0 on the server (the app is 1.0) and offers the update.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(find(update.getWindow().getDecorView(), TextView.class).get(1).getText().toString().contains("发现新版本"));
        update.dismiss();
        assertEquals(me[0], ImManager.getInstance().getLoginBean().getIdentifier());
        // A new user has the server's official and system notices unread.
        assertEquals(View.VISIBLE, view(main, R.id.part_4).findViewById(R.id.dot_red).getVisibility());

        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.part_2, R.id.part_3, R.id.part_4, R.id.part_1};
        for (int i = 0; i < tabs.length; i++) {
            view(main, tabs[i]).performClick();
            app.run(200);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }

        // 我的 -> 我的消息, ignore all: the server's counts are 0 and the dot goes.
        view(main, R.id.part_4).performClick();
        app.run(200);
        view(main, R.id.message_layout).performClick();
        Activity messages = app.runUntil(MyMessageActivity.class, 8000);
        view(messages, R.id.right_txt).performClick();
        app.run(2000);
        assertEquals(View.GONE, view(main, R.id.part_4).findViewById(R.id.dot_red).getVisibility());
        messages.onBackPressed();
        app.runUntil(MainActivity.class, 5000);

        view(main, R.id.part_center).performClick();
        app.run(300);
        Dialog centre = ShadowDialog.getLatestDialog();
        centre.findViewById(R.id.zhibo).performClick();
        assertTrue(app.runUntil(ZhiBoPreActivity.class, 5000) instanceof ZhiBoPreActivity);
        app.current().onBackPressed();
        app.runUntil(MainActivity.class, 5000);
        view(main, R.id.part_center).performClick();
        app.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
        Activity record = app.run(1500);
        assertEquals("VideoRecordActivity", record.getClass().getSimpleName());
        record.onBackPressed();
        app.runUntil(MainActivity.class, 5000);

        view(main, R.id.coin_img).performClick();
        assertTrue(app.runUntil(MyCoinActivity.class, 5000) instanceof MyCoinActivity);
    }

    @Test
    public void backOnceWarnsBackTwiceExits() throws Exception {
        MainActivity main = startAs(user());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(300);
        assertEquals("再按一次退出直播", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(300);
        assertNull(app.current());
    }
}
