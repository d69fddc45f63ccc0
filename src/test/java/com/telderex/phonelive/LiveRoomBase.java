/*
 * Base for the live-room tests: makes anchors whose rooms are live on the server, switches the api
 * session between users, and opens the live tab and rooms as the test's viewer. It also offers
 * view and server lookups. Every anchor made is remembered so its room is stopped after each test,
 * and asUser is how all server calls run as someone other than the current session.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.LiveMainFragment;
import com.telderex.phonelive.mvp.api.LiveCreateImpl;
import com.telderex.phonelive.mvp.api.LiveRoomImpl;
import com.telderex.phonelive.mvp.api.PkLiveApi;
import com.telderex.phonelive.mvp.api.UserModel;
import com.telderex.phonelive.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live-room tests: anchors made live by the server through the app's own anchor api classes. */
public abstract class LiveRoomBase extends AppTest {

    /**
     * Tokens of the anchors made by the current test, in order; endRooms stops each one's room.
     */
    private final List<String> anchors = new ArrayList<>();

    @Before
    public void mountStorage() throws Exception {
        // the device has its storage (the gift animation files are kept there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A new anchor whose room is live: Live/create, then Live/update status ing, as after a push begins. */
    protected String[] liveAnchor(String type, String value) {
        // Each anchor is a fresh phone number with a fixed password; the room title is 直播 plus the
        // uid, which is how rows are found in the live list.
        String[] a = register(newPhone(), "123456");
        asUser(a[1], () -> {
            JsonBean<?> r = new LiveCreateImpl().createLive(type, value, "1", "", "直播" + a[0], "深圳市").blockingFirst();
            assertEquals(r.getMsg(), 0, r.getCode());
            // Both calls must return code 0, or the assertion fails inside asUser before the
            // anchor is added to anchors.
            assertEquals(0, new LiveRoomImpl().loadFollow("status", "ing").blockingFirst().getCode());
        });
        anchors.add(a[1]);
        return a;
    }

    /** Runs the calls with the user's token as the session (the api classes read it from UserSession). */
    protected static void asUser(String token, Runnable calls) {
        // The current session is saved and restored in finally, so a failing call or assertion
        // still leaves the test's own login in place; the calls must finish synchronously, since
        // the session is restored as soon as run returns.
        String keep = UserSession.getInstance().getSessionId();
        UserSession.getInstance().setSessionId(token);
        try {
            calls.run();
        } finally {
            UserSession.getInstance().setSessionId(keep);
        }
    }

    @After
    public void endRooms() throws Exception {
        for (String token : anchors) {
            // Runs as each anchor so that the stop request ends that anchor's room rather than the
            // viewer's.
            asUser(token, () -> new LiveRoomImpl().loadStopPush().blockingFirst());
        }
    }

    /** The logged-in user of the test: {uid, token}; a test may register it before the start. */
    protected String[] me;

    /** Logged in, on the 直播 tab, list loaded. */
    protected RecyclerView openLiveTab() throws Exception {
        // Starts as the user the test registered when me is set, or logs one in and keeps it;
        // either way the current activity is taken as the main screen.
        if (me == null) me = startLoggedIn(); else startAs(me);
        Activity main = app.current();
        view(main, R.id.part_2).performClick();
        RecyclerView list = null;
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveMainFragment) list = f.getView().findViewById(R.id.recycle);
        }
        // Waits up to 80 × 100 ms = 8 s for the adapter and returns the list even without one; the
        // loop needs a LiveMainFragment to have been found, since list is otherwise null.
        for (int i = 0; i < 80 && list.getAdapter() == null; i++) app.run(100);
        return list;
    }

    /** The list row (holder item) showing the anchor, laid out first. */
    protected static View row(RecyclerView list, String anchorName) {
        // A 720 × 20000 px layout gives every row a view holder; the search starts at position 1,
        // so position 0 is never matched, and null comes back when no row shows the name.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).contains(anchorName)) return h.itemView;
        }
        return null;
    }

    /** Taps the anchor's row in the live list. */
    protected void tapRoom(RecyclerView list, String[] anchor) throws Exception {
        app.run(350);
        // Rows are found by the title 直播 plus uid that liveAnchor gives every room; the method
        // waits 350 ms before tapping.
        row(list, "直播" + anchor[0]).findViewById(R.id.lin_all).performClick();
        app.run(300);
    }

    /** From the main screen into the anchor's room (a normal one) as audience; the IM join done. */
    protected Activity enterRoom(String[] anchor) throws Exception {
        tapRoom(openLiveTab(), anchor);
        Activity room = app.runUntil(AudienceLiveActivity.class, 8000);
        assertTrue(String.valueOf(room), room instanceof AudienceLiveActivity);
        // in the IM group once the enter notice shows in the chat
        RecyclerView chat = view(room, R.id.message_recycle);
        // The chat adapter appearing is taken as the IM join being done; waits up to 8 s and
        // returns the room even if it never appears.
        for (int i = 0; i < 80 && chat.getAdapter() == null; i++) app.run(100);
        return room;
    }

    /** The latest dialog still showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The room as the server lists it now (Live/index through the app's api class), or null. */
    protected static VideoBean.LiveBean listed(String uid) {
        // Reads page 1 only, with an empty second argument, so a room listed further down gives
        // null.
        for (VideoBean.LiveBean l : new PkLiveApi().requestPkLive(1, "").blockingFirst().getData().getList()) {
            if (uid.equals(l.getUser_id())) return l;
        }
        return null;
    }

    /** The user's coins on the server (User/index through the app's api class). */
    protected static int coins(String token) {
        // The token is passed directly, so no asUser switch is needed.
        return new UserModel().loadUser(token).blockingFirst().getData().getCoin();
    }

    /**
     * Collects the non-empty texts of the view and all its descendants depth-first in child order;
     * Button and other TextView subclasses are included.
     */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
