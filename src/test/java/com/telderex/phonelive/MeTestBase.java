/*
 * Helpers for the 我的 and wallet tests: opening the 我的 tab and returning its fragment's view,
 * reading the user from the server through the app's own api class, polling for a toast, and
 * clicking a view found by its exact text.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.fragment.MineFragment;
import com.telderex.phonelive.mvp.api.WalletApi;


/** Helpers of the 我的 / money job tests. */
public abstract class MeTestBase extends AppTest {

    /** Opens the 我的 tab; returns its root view. */
    protected View openMine() throws Exception {
        Activity main = app.current();
        view(main, R.id.part_4).performClick();
        app.run(1500);
        // The tab click gets 1500 ms so the fragment is attached before the manager's list is
        // searched; when no MineFragment is found the test fails instead of getting null.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no MineFragment");
    }

    /** The user as the server has it, read through the app's own api class. */
    protected static UserBean serverUser(String token) {
        return new WalletApi().requestUser(token).blockingFirst().getData();
    }

    /** Runs until the latest toast is the given text, or ms pass; returns the latest toast. */
    protected String waitToast(String text, long ms) throws Exception {
        // The latest toast is returned even when it never matched, so the caller's assert shows
        // what did appear.
        long end = System.currentTimeMillis() + ms;
        while (!text.equals(toast()) && System.currentTimeMillis() < end) app.run(100);
        return toast();
    }

    /** Clicks the first clickable view holding a TextView with exactly this text. */
    protected static void clickText(Activity a, String text) {
        // find returns null when no TextView has exactly this text, and the loop below then
        // throws; otherwise the loop walks up the parents to the first view with a click listener
        // and clicks that view.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    protected static View find(View v, String text) {
        // The search is depth-first with children in index order, so the first match in layout
        // order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
