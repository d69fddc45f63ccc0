package com.telderex.phonelive;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PhoneLiveServer;

/** Base of the job tests: the server replacement runs in-process and the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static PhoneLiveServer server;

    protected final AppRunner app = new AppRunner();

    @Before
    public void startServer() {
        if (server == null) {
            server = PhoneLiveServer.start(0);
        }
        System.setProperty("phonelive.server", server.getBaseUrl());
    }
}
