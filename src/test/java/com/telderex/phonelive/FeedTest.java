/*
 * Checks the home tab's 推荐 and 关注 feeds against the server's own pages. Videos and follows are set
 * up through the api, the screen is started as a viewer, and the ids in the feed adapter are
 * compared with getVideos or the followed author's list. The empty-feed case swaps the shared
 * static server for a fresh one and resets the app's ApiClient singleton, restoring both in
 * finally.
 */
package com.telderex.phonelive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.ApiClient;

import org.junit.Test;

import java.util.List;

import server.PhoneLiveServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 11 and 12: the recommended and the followed feeds of the home tab. */
public class FeedTest extends FeedBase {

    private static List<String> page(String[] viewer, int page) {
        // A server page of the 推荐 feed (tag hot) as the ids the adapter should hold.
        return ids(api().getVideos(auth(viewer), signed("page", "" + page, "tag", "hot")).blockingFirst().getData().getData());
    }

    @Test
    public void recommendedFeedPagesRefreshesAndPlays() throws Exception {
        String[] author = user();
        // 21 videos make one full page of 20 plus a second page of one.
        for (int i = 0; i < 21; i++) publish(author, "推荐视频 " + i);
        String[] viewer = user();
        MainActivity main = startAs(viewer);
        RecyclerView list = feedList(main, 1);
        until(8000, () -> list.getAdapter() != null && list.getChildCount() > 0 && playing(list.getChildAt(0)));
        // The first load must equal page 1 in the same order.
        assertEquals(page(viewer, 1), ids(items(list)));

        // Swipe up: the next video plays, the one left is released.
        View first = list.getChildAt(0);
        // Scrolling by one full height moves to the next page of the pager list.
        list.smoothScrollBy(0, list.getHeight());
        until(5000, () -> list.getChildAt(0) != first && playing(list.getChildAt(0)));
        // The page left behind must have released its player, not just paused off screen.
        assertFalse(playing(first));

        // Pull up at the last video: page 2 is appended.
        List<String> expected = page(viewer, 1);
        expected.addAll(page(viewer, 2));
        // Load-more only triggers at the last item.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.run(300);
        View refresh = main.findViewById(R.id.framelayout).findViewById(R.id.refresh);
        // An upward drag of 600 px on the refresh layout pulls up to load page 2.
        drag(refresh, 900, 300);
        until(5000, () -> items(list).size() > 20);
        assertEquals(expected, ids(items(list)));

        // Pull down at the top: page 1 again.
        list.scrollToPosition(0);
        app.run(300);
        drag(refresh, 300, 900);
        // A pull-down refresh replaces the list with page 1, so the size returns to 20.
        until(5000, () -> items(list).size() == 20);
        assertEquals(page(viewer, 1), ids(items(list)));
    }

    @Test
    public void emptyRecommendedFeedShowsNoData() throws Exception {
        PhoneLiveServer shared = server;
        // Port 0 lets the system choose a free port, so the new server starts empty of users and
        // videos.
        server = PhoneLiveServer.start(0);
        try {
            // The app must be pointed at the new server before startAs, or it would keep calling
            // the shared one.
            useServer(server);
            MainActivity main = startAs(user());
            View noData = main.findViewById(R.id.framelayout).findViewById(R.id.lin_nodata);
            until(8000, () -> noData.getVisibility() == View.VISIBLE);
            // With no data, the feed list itself is hidden and only lin_nodata shows.
            assertEquals(View.GONE, feedList(main, 1).getVisibility());
        } finally {
            server.stop();
            server = shared;
            useServer(shared);
        }
    }

    /** Points the app at another server (the app's client keeps the first address it was built with). */
    private static void useServer(PhoneLiveServer s) throws Exception {
        // Sets the system property to the new address, then clears ApiClient's static instance so
        // that the next getInstance builds a new client.
        System.setProperty("phonelive.server", s.getBaseUrl());
        java.lang.reflect.Field f = ApiClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void followedFeedShowsOnlyFollowedUsersVideos() throws Exception {
        String[] idol = user();
        String[] other = user();
        String[] viewer = user();
        publish(idol, "关注的视频 1");
        publish(other, "没关注的视频");
        publish(idol, "关注的视频 2");
        // status 1 makes the viewer follow the idol, and a code of 0 means the server accepted it.
        assertEquals(0, api().setFansState(auth(viewer), signed("idol_user_id", idol[0], "status", "1")).blockingFirst().getCode());
        MainActivity main = startAs(viewer);
        view(main, R.id.guanzhu).performClick();
        app.run(300);
        RecyclerView list = feedList(main, 2);
        until(8000, () -> list.getAdapter() != null && list.getChildCount() > 0 && playing(list.getChildAt(0)));
        List<VideoBean.Item> idols = videosOf(viewer, idol);
        // Only the idol's two videos may appear; the other user's video must not.
        assertEquals(2, idols.size());
        assertEquals(ids(idols), ids(items(list)));
    }

    @Test
    public void followingNobodyShowsNoData() throws Exception {
        MainActivity main = startAs(user());
        view(main, R.id.guanzhu).performClick();
        app.run(300);
        RecyclerView list = feedList(main, 2);
        // The no-data view sits beside the list, under the list's grandparent.
        View noData = ((View) list.getParent().getParent()).findViewById(R.id.lin_nodata);
        until(8000, () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
