/*
 * Base of every job test. Before each test it starts a fresh in-process PhoneLiveServer, publishes
 * its base URL as a system property, and clears the app's singletons and ButterKnife's click guard
 * so no state crosses tests; after each test it logs out of the IM SDK and stops the server.
 * Helpers create users through the app's own API classes (register, recharge, as) and start the
 * app with a saved login (startLoggedIn, startAs). The static server field serves the static
 * helpers, so they only work while a test is running.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.bean.LoginOutBean;
import com.telderex.phonelive.mvp.api.LoginApi;
import com.telderex.phonelive.mvp.api.RegisterModel;
import com.telderex.phonelive.mvp.api.WalletApi;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.QiniuUploader;
import com.telderex.phonelive.utils.ShareHelper;
import com.telderex.phonelive.utils.im.ImManager;
import com.telderex.phonelive.utils.image.CacheManager;
import com.telderex.phonelive.utils.live.TxLiveRoom;
import com.telderex.phonelive.utils.smallvideo.SmallVideoManager;
import com.tencent.imsdk.TIMManager;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import butterknife.internal.DebouncingOnClickListener;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PhoneLiveServer;

/** Base of the job tests: the server replacement runs in-process and the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * Replaced in every startServer; static so static helpers such as register and api can reach
     * it.
     */
    protected static PhoneLiveServer server;
    /**
     * Counter mixed into newPhone so two numbers made with the same nanoTime remainder still
     * differ in their last two digits.
     */
    private static int phones;

    protected final AppRunner app = new AppRunner();

    @Before
    public void startServer() {
        // Each test is a fresh start: its own server, and no singleton left from the last test's process.
        server = PhoneLiveServer.start(0);
        // Set before any step starts the app, so code reading phonelive.server sees this test's
        // server.
        System.setProperty("phonelive.server", server.getBaseUrl());
        for (Class<?> cls : new Class<?>[]{AppPrefs.class, UserSession.class, ApiClient.class, QiniuUploader.class,
                ImManager.class, SmallVideoManager.class, CacheManager.class, TxLiveRoom.class, ShareHelper.class}) {
            // Nulls each class's static instance field so nothing from an earlier test's singleton
            // survives; a class lacking the field makes setup throw IllegalStateException.
            reset(cls, "instance");
        }
        reset(EventKeys.class, "busInstance");
        try {
            // ButterKnife's double-tap guard is one static switch; a new process starts with it on.
            java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            // Without this, a test's first click could be swallowed by a guard left off by the
            // previous test.
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        TIMManager.getInstance().logout(null);
        // Stopped after the IM logout, which runs while the server is still up.
        server.stop();
    }

    private static void reset(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        // Base plus (nanoTime mod 1000000) × 100 plus the counter mod 100. Example: a remainder of
        // 123456 and counter 7 give 13900000000 + 12345600 + 7 = 13912345607; the added part stays
        // below 100000000, so the number keeps 11 digits.
        return String.valueOf(13900000000L + (System.nanoTime() % 1000000) * 100 + (phones++ % 100));
    }

    /** Registers a user on the server through the app's own api classes; returns {uid, token}. */
    protected static String[] register(String phone, String password) {
        RegisterModel model = new RegisterModel();
        // Asks for an SMS code, then verifies with the code the server recorded for this phone, so
        // no real SMS is needed; blockingFirst makes each call synchronous.
        model.requestRandomCode(phone, "register", CommonUtils.getServerTimestamp()).blockingFirst();
        model.verifyRandomCode(phone, password, server.lastSmsCode(phone)).blockingFirst();
        // The answer of requestLogout carries the user id and token that all helpers later pass
        // around as {uid, token}.
        LoginOutBean login = new LoginApi().requestLogout(phone, password).blockingFirst().getData();
        return new String[]{login.getUser_id(), login.getToken()};
    }

    /** Coins as a user buys them: an order through the app's recharge call (Alipay), then marked paid by the test. */
    protected static void recharge(String[] user, String money) throws Exception {
        // The order is made under the user's token through as, then the server is told directly
        // that it was paid, so no payment provider is involved.
        as(user[1], () -> new WalletApi().requestZfbPay(money).blockingFirst());
        server.markOrderPaid(server.lastOrderId(user[0]));
    }

    /** A new user, saved as the app saves a login, started from the launcher up to the main screen. */
    protected String[] startLoggedIn() throws Exception {
        String[] user = register(newPhone(), "123456");
        startAs(user);
        return user;
    }

    /** The user starts the app from the launcher with a saved login, up to the main screen. */
    protected MainActivity startAs(String[] user) throws Exception {
        // Both prefs are written before startLauncher, so they are in place for the app's first
        // screen.
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        AppPrefs.getInstance().saveUser(user[0], user[1]);
        app.startLauncher();
        // If the main screen does not appear within 8 s, runUntil returns another activity and
        // this cast throws ClassCastException, or null comes back when none is alive.
        return (MainActivity) app.runUntil(MainActivity.class, 8000);
    }

    /** Runs an api call of the app as the holder of this session token (the api classes read it from UserSession). */
    protected static <T> T as(String token, Callable<T> call) throws Exception {
        // Swaps the session token only for the call and restores the earlier one in finally, even
        // on failure; the call must finish synchronously (blockingFirst) or it would run under the
        // restored token.
        String saved = UserSession.getInstance().getSessionId();
        UserSession.getInstance().setSessionId(token);
        try {
            return call.call();
        } finally {
            UserSession.getInstance().setSessionId(saved);
        }
    }

    protected static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
