package com.telderex.phonelive;

import android.app.Activity;

import com.telderex.phonelive.activity.YingDaoYeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheGuide() throws Exception {
        app.startLauncher();
        Activity reached = app.runUntil(YingDaoYeActivity.class, 8000);
        assertTrue(String.valueOf(reached), reached instanceof YingDaoYeActivity);
    }
}
