/*
 * Shared steps for the anchor-side job tests, built on AppTest. openPreLive and goLive drive the
 * real UI from login through the pre-live screen to AnchorLiveActivity. pushBegins reaches through
 * private fields to fire the streaming SDK's push-begin event. The static api, im and liveRoom
 * helpers talk straight to the in-process server to check or change its state. UI steps advance
 * only through app.run, so every wait is a polling loop bounded by wall-clock time, and the user
 * field set by openPreLive must exist before pushBegins polls for it.
 */
package com.telderex.phonelive;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.telderex.phonelive.activity.AnchorLiveActivity;
import com.telderex.phonelive.activity.ZhiBoPreActivity;
import com.telderex.phonelive.utils.CommonUtils;



import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the anchor-side job tests (31-36): going live from the UI, the push-begin event, server calls. */
public abstract class AnchorJobs extends AppTest {

    /**
     * As at a new process start: no IM login is left from an earlier test's user, and ButterKnife's click
     * debounce is not left shut by a click whose re-enabling post an earlier test's looper never ran.
     */
    /** Closes the screens left open, so their IM listeners stop. */
    @After
    public void closeScreens() throws Exception {
        // Gives pending looper tasks a last 100 ms, then takes every controller not yet destroyed
        // through pause, stop and destroy, the lifecycle order the framework uses.
        app.run(100);
        for (ActivityController<? extends Activity> c : app.stack) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Logged in, the centre "+" -> 直播 -> the pre-live screen. */
    protected Activity openPreLive() throws Exception {
        // Granted before login so the app's permission checks on the way to the pre-live screen
        // pass without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Kept in the field so pushBegins can later poll the server's live list for this user's
        // room.
        user = startLoggedIn();
        view(app.current(), R.id.part_center).performClick();
        // Polls for up to 5 s until the latest dialog shows 开直播; the dialog appears only after the
        // looper runs, so reading it at once could find none or an older one.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !dialogTexts().contains("开直播"); ) app.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.zhibo).performClick();
        return app.runUntil(ZhiBoPreActivity.class, 5000);
    }

    /**
     * The {uid, token} pair from register for the logged-in user; null until openPreLive has run.
     */
    protected String[] user;

    /** Picks row i of the list dialog that the clicked view opened. */
    protected void pick(Activity a, int viewId, int row) throws Exception {
        view(a, viewId).performClick();
        app.run(100);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // A null view with row passed as both position and id, so row 0 selects the first entry of
        // the list dialog.
        list.performItemClick(null, row, row);
        app.run(100);
    }

    /** Goes live from the UI with a tag (normal type): Live/create -> the anchor screen, where the licence check fails. */
    protected Activity goLive() throws Exception {
        Activity pre = openPreLive();
        pick(pre, R.id.tag_lin, 0);
        view(pre, R.id.btn_start).performClick();
        // Live/create and the screen switch happen asynchronously, so this waits up to 8 s; on
        // timeout runUntil returns whatever is on top, so a failure shows up later as a field
        // lookup error, not here.
        Activity anchor = app.runUntil(AnchorLiveActivity.class, 8000);
        app.run(300);
        return anchor;
    }

    /** Behind the licence check: the push-begin event handed to the anchor view's push listener; waits for Live/update. */
    protected void pushBegins(Activity anchor) throws Exception {
        // Walks anchorLiveView, then playerManager, then pushListener by reflection; renaming any
        // of these private fields makes this step throw NoSuchFieldException.
        Object liveView = field(anchor, "anchorLiveView");
        Object room = field(liveView, "playerManager");
        ((ITXLivePushListener) field(room, "pushListener")).onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
        // The loop checks the server's live list every 200 ms for up to 10 s and returns quietly
        // on timeout, leaving the caller's assertions to fail.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !isLive(user)) {
            app.run(200);
        }
    }

    /**
     * Searches from the runtime class up through its superclasses, so a field declared in a base
     * class is found; the first match wins, so a subclass field hides a same-named one above it.
     */
    protected static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Whether the server lists user's room as live (Live/index, all pages). */
    protected boolean isLive(String[] user) {
        return liveRoom(user) != null;
    }

    /** user's room as the live list (Live/index, all pages) shows it, or null. */
    protected static JsonObject liveRoom(String[] user) {
        // Reads pages from 1 and stops at the first empty page with null; at most 49 pages are
        // read. Example: rooms on pages 1 and 2 and page 3 empty means three calls, then null if
        // no user_id matched.
        for (int page = 1; page < 50; page++) {
            JsonArray list = api(user[1], "index/v1.Live/index", "page", "" + page, "tag", "").getAsJsonObject("data").getAsJsonArray("list");
            if (list.size() == 0) return null;
            for (JsonElement e : list) {
                // Matches user_id against user[0], the uid half of the pair.
                if (user[0].equals(e.getAsJsonObject().get("user_id").getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The texts of the latest dialog. */
    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog shown yet, an empty list lets wait loops such as openPreLive's keep
        // polling instead of failing.
        if (d == null) return new ArrayList<>();
        return AppRunner.texts(d.getWindow().getDecorView());
    }

    /** A signed GET to the server as the holder of token (another user's calls, and server state). */
    protected static JsonObject api(String token, String path, String... kv) {
        try {
            // A TreeMap keeps keys sorted, so the signature input and the query string list
            // parameters in the same order. time goes in first and sign last, after signing, so
            // sign never covers itself.
            TreeMap<String, String> p = new TreeMap<>();
            p.put("time", CommonUtils.getServerTimestamp());
            // kv holds key, value pairs; an odd length throws ArrayIndexOutOfBoundsException,
            // which is wrapped below.
            for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
            p.put("sign", CommonUtils.signParams(p));
            StringBuilder q = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                // Values are URL-encoded only here, after signing, so the signature is computed
                // over the raw values.
                q.append(q.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path + q).openConnection();
            // A null token sends the request with no Authorization header.
            if (token != null) c.setRequestProperty("Authorization", token);
            return new JsonParser().parse(read(c.getInputStream())).getAsJsonObject();
        } catch (Exception e) {
            // A network failure, an HTTP error status (HttpURLConnection throws on reading the
            // body) or a parse failure becomes an unchecked exception, so the test fails at this
            // call.
            throw new IllegalStateException(e);
        }
    }


    /** Another anchor, live through its own calls as the app makes them (Live/create, Live/update status ing). */
    protected static String[] otherAnchorLive() {
        // A fresh user makes the two server calls the app makes when going live, creating a room
        // with tag 1 and then setting its status to ing, with no UI involved.
        String[] other = register(newPhone(), "123456");
        api(other[1], "index/v1.Live/create", "type", "normal", "type_value", "", "tag", "1", "img", "", "title", "", "city", "");
        api(other[1], "index/v1.Live/update", "key", "status", "val", "ing");
        return other;
    }

    /** A user's IM session on the server's IM part (/im/login, /im/join, /im/poll); returns the session id. */
    protected static String imLogin(String[] u) {
        // Fetches the user's IM signature from the server first, because the IM login needs uid
        // plus that signature; the session id it answers is what poll and join calls take.
        JsonObject sig = api(u[1], "index/v1.Im/getSign").getAsJsonObject("data");
        return im("login", "identifier", u[0], "userSig", sig.get("user_sig").getAsString()).get("session").getAsString();
    }

    /** An /im/ call (POST form) answering its JSON. */
    protected static JsonObject im(String op, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Form body with URL-encoded values joined by &; the first pair gets no separator.
                body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "im/" + op).openConnection();
            // Writing a body after setDoOutput makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            return new JsonParser().parse(read(c.getInputStream())).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Polls session until a message containing part arrives (10 s); answers its text or null. */
    protected String imWait(String session, String part) throws Exception {
        // Each pass polls once, then lets the app run 100 ms so it can send its own messages.
        // Messages that do not contain part are dropped, not kept for a later wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (JsonElement m : im("poll", "session", session, "timeout", "200").getAsJsonArray("msgs")) {
                String text = m.getAsJsonObject().get("text").getAsString();
                if (text.contains(part)) return text;
            }
            app.run(100);
        }
        return null;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Copies in 8 KB chunks until read returns no more bytes, then closes the stream and
        // decodes UTF-8.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
