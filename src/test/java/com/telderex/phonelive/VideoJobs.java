/*
 * Shared setup and lookup helpers for the video and browse tests. Server-side data is created
 * through the app's own api classes, each call blocking under a user's token through as. The view
 * helpers walk a tree depth first and skip any view that is not VISIBLE together with its subtree.
 * row forces a fixed layout so a RecyclerView binds its holders. fragment searches nested fragment
 * managers. search and click drive the UI, each followed by a short app run so posted work can
 * finish.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.mvp.api.LiveCreateImpl;
import com.telderex.phonelive.mvp.api.LiveRoomImpl;
import com.telderex.phonelive.mvp.api.VideoPublishImpl;



/** Shared helpers of the comment, share, profile, search and browse job tests (jobs 17-23). */
public abstract class VideoJobs extends AppTest {

    /** Publishes a video as the user, through the api class the app's publishing uses. */
    protected static void addVideo(String token, final String info, final String tag, final String city) throws Exception {
        // The cover and video are the server's own file URLs. The remaining arguments are passed
        // exactly as written here.
        as(token, () -> new VideoPublishImpl().submitUpload(info, server.getBaseUrl() + "files/img/cover.png",
                server.getBaseUrl() + "files/video/v.mp4", tag, "{}", "", city).blockingFirst());
    }

    /** Opens a normal live room of the tag and marks it live, through the app's live api classes. */
    protected static void startLive(String token, final String title, final String tag) throws Exception {
        // The room is created first and then marked live by the second call. stopLive undoes the
        // second step.
        as(token, () -> new LiveCreateImpl().createLive("normal", "", tag, "", title, "").blockingFirst());
        as(token, () -> new LiveRoomImpl().loadFollow("status", "ing").blockingFirst());
    }

    protected static void stopLive(String token) throws Exception {
        as(token, () -> new LiveRoomImpl().loadStopPush().blockingFirst());
    }

    /** The first shown view of the class under root, depth first. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> cls) {
        // A hidden or gone view ends the search for its whole subtree, so a match inside a GONE
        // container is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The root itself can be the match, before any child is looked at.
        if (cls.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are tried in index order, and the first hit ends the search, so an
                // earlier sibling's deep match wins over a later sibling.
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The shown TextView with this text under root. */
    protected static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must be equal; a TextView that only contains the word does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The item view at position of the first shown RecyclerView under root, laid out first. */
    protected static View row(View root, int position) {
        // If no visible RecyclerView exists, rv is null and the next line throws.
        RecyclerView rv = find(root, RecyclerView.class);
        // Without a measure and layout pass, the list has no bound holders; a 720 by 1280 area
        // binds only the rows that fit in it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Returns null for a position outside the laid-out area rather than scrolling to it.
        return h == null ? null : h.itemView;
    }

    /** The added fragment with this tag, searched through the activity's fragments and their children. */
    protected static Fragment fragment(Activity a, String tag) {
        // Throws ClassCastException for an activity that is not a FragmentActivity.
        return fragment(((FragmentActivity) a).getSupportFragmentManager(), tag);
    }

    private static Fragment fragment(FragmentManager fm, String tag) {
        // A fragment directly in this manager is found before any child manager is searched; only
        // added fragments are searched into.
        if (fm.findFragmentByTag(tag) != null) return fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            Fragment found = f.isAdded() ? fragment(f.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The window content of a shown dialog fragment. */
    protected static View dialog(Activity a, String tag) {
        // Throws NullPointerException when no fragment has the tag, and ClassCastException when it
        // is not a DialogFragment.
        return ((DialogFragment) fragment(a, tag)).getDialog().getWindow().getDecorView();
    }

    /** From the home feed's search icon, searches the word (IME Done); returns the search screen. */
    protected Activity search(Activity main, String word) throws Exception {
        click(main.findViewById(R.id.search_img));
        Activity s = app.runUntil(SearchActivity.class, 8000);
        // Gives the search screen time to set up before text is typed.
        app.run(500);
        EditText edit = s.findViewById(R.id.search_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The Done action starts the search; the longer run lets its results load before the
        // screen is returned.
        app.run(1500);
        return s;
    }

    protected void click(View v) throws Exception {
        v.performClick();
        // Each click is followed by 300 ms of app time so that the handlers it posts have run
        // before the next check.
        app.run(300);
    }

    protected static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }
}
