/*
 * Checks where the splash leads. With fresh preferences it opens the guide. With a saved login it
 * opens the main screen and the session user loads. With the current version code saved but no
 * login it opens the landing screen. It also checks that an unreachable server keeps the splash in
 * front, and that Back on the splash warns once and finishes on the second press.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.view.KeyEvent;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.RegisterAndLoginActivity;
import com.telderex.phonelive.activity.SetUpActivity;
import com.telderex.phonelive.activity.YingDaoYeActivity;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 1: the splash loads the config, then opens the guide, the main screen or the landing. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheGuide() throws Exception {
        app.startLauncher();
        Activity reached = app.runUntil(YingDaoYeActivity.class, 8000);
        assertTrue(String.valueOf(reached), reached instanceof YingDaoYeActivity);
    }

    @Test
    public void savedLoginOpensTheMainScreen() throws Exception {
        String[] user = startLoggedIn();
        assertTrue(String.valueOf(app.current()), app.current() instanceof MainActivity);
        // The session user may load after the main screen appears, so this polls up to 80 runs of
        // 100 ms before comparing ids.
        for (int i = 0; i < 80 && UserSession.getInstance().getUser() == null; i++) app.run(100);
        assertEquals(user[0], UserSession.getInstance().getUser().getId());
    }

    @Test
    public void noSavedLoginOpensTheLanding() throws Exception {
        // Saving the current version code marks the guide as seen, so the splash goes to the
        // landing screen.
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        app.startLauncher();
        Activity reached = app.runUntil(RegisterAndLoginActivity.class, 8000);
        assertTrue(String.valueOf(reached), reached instanceof RegisterAndLoginActivity);
    }

    @Test
    public void serverDownKeepsTheSplash() throws Exception {
        // The API client is a static singleton held in instance. Clearing it makes the next use
        // rebuild from the phonelive.server property, set here to port 1 on localhost.
        Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        System.setProperty("phonelive.server", "http://127.0.0.1:1/");
        try {
            Activity splash = app.startLauncher();
            // The config load cannot reach the server, so the splash must still be in front after
            // 3 s.
            assertSame(splash, app.run(3000));
        } finally {
            // Restores the test server's URL and clears the client again so later tests rebuild it
            // against that server.
            System.setProperty("phonelive.server", server.getBaseUrl());
            client.set(null, null);
        }
    }

    /** The harmless mistake: one Back only warns; a second within 2 s exits. */
    @Test
    public void backOnceWarnsTwiceExits() throws Exception {
        Activity splash = app.startLauncher();
        assertTrue(splash instanceof SetUpActivity);
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出" + splash.getString(R.string.app_name), toast());
        assertFalse(splash.isFinishing());
        // The second press comes immediately, inside the 2 s window, so the splash finishes.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }
}
