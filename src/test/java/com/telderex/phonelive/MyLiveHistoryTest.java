/*
 * Creates a live through the server api as the logged-in user, sets it going and then stops it, so
 * one past live exists. The test then opens the history from 我的 and checks the title, the city and
 * the viewer count. The second test opens the history with no lives and expects the empty view.
 */
package com.telderex.phonelive;

import android.app.Activity;

import android.view.View;

import com.telderex.phonelive.activity.MyLiveListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 36: my live history, from the 我的 page, lists the server's log of past lives. */
public class MyLiveHistoryTest extends AnchorJobs {

    @Test
    public void listsMyPastLives() throws Exception {
        user = startLoggedIn();
        // The city is sent as "广东省_广州市", while the list is expected to show "广州".
        api(user[1], "index/v1.Live/create", "type", "normal", "type_value", "", "tag", "3", "img", "", "title", "午后弹唱", "city", "广东省_广州市");
        // The order create, then status "ing", then stopLive leaves the log with one ended live
        // and no viewers, hence "0人观看".
        api(user[1], "index/v1.Live/update", "key", "status", "val", "ing");
        api(user[1], "index/v1.Live/stopLive");
        Activity main = app.current();
        view(main, R.id.part_4).performClick();
        app.run(1000);
        view(main, R.id.part_1_2).performClick();
        Activity history = app.runUntil(MyLiveListActivity.class, 5000);
        app.run(2000);
        assertTrue(AppRunner.texts(history).containsAll(java.util.Arrays.asList("午后弹唱", "广州", "0人观看")));
    }

    @Test
    public void noLivesShowsTheEmptyView() throws Exception {
        startLoggedIn();
        Activity main = app.current();
        view(main, R.id.part_4).performClick();
        app.run(1000);
        view(main, R.id.part_1_2).performClick();
        Activity history = app.runUntil(MyLiveListActivity.class, 5000);
        app.run(2000);
        assertTrue(String.valueOf(history), history instanceof MyLiveListActivity);
        assertEquals(View.VISIBLE, view(history, R.id.lin_nodata).getVisibility());
    }
}
