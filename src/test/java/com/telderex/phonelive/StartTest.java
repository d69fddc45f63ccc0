package com.telderex.phonelive;

import android.app.Activity;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.YingDaoYeActivity;

import org.junit.Test;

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
        startLoggedIn();
        assertTrue(String.valueOf(app.current()), app.current() instanceof MainActivity);
    }
}
