/*
 * Shared helpers for the feed, video and follow jobs. Users, videos, follows and list reads go
 * through the app's own ApiService and VideoPublishImpl against the shared server, so the setup
 * uses the same signing and auth as the screens. until and tap poll the app until a condition
 * holds. field, items and playing read private state of adapters and players by reflection.
 * feedPage, drag and openFromMyVideos bring a video page into view and wait for it to play.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MyVideoActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.FirstFragment;
import com.telderex.phonelive.mvp.api.VideoPublishImpl;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.ApiService;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.weight.VideoInnerView;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the feed and video jobs (10-16): users and videos made through the app's own api classes. */
public abstract class FeedBase extends AppTest {

    /** A registered user {uid, token}. */
    protected static String[] user() {
        // Every call uses a fresh phone number, so each user is new. The returned array holds the
        // id at [0] and the token at [1].
        return register(newPhone(), "123456");
    }

    /** Publishes a video as the user, the way the publish screen submits it (VideoPublishImpl). */
    protected static void publish(String[] user, String info) throws Exception {
        String base = server.getBaseUrl();
        // Runs as the user's token. The video URL is built from info's hash, so different texts
        // get different video paths.
        JsonBean<BeanNo> r = as(user[1], () -> new VideoPublishImpl().submitUpload(info, base + "files/img/cover.png",
                base + "files/video/" + info.hashCode() + ".mp4", "1", "{}", "", "").blockingFirst());
        // The server's message is used as the failure text; any code other than 0 fails the setup.
        assertEquals(r.getMsg(), 0, r.getCode());
    }

    protected static ApiService api() {
        return ApiClient.getInstance().getApiService(server.getBaseUrl());
    }

    /**
     * Keys are kept sorted; the time and all key/value pairs go in before the sign is computed
     * over the whole map. kv must hold pairs.
     */
    protected static TreeMap<String, String> signed(String... kv) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        map.put("sign", CommonUtils.signParams(map));
        return map;
    }

    @SuppressWarnings("unchecked")
    protected static TreeMap<String, String> auth(String[] user) {
        return CommonUtils.createAuthHeader(user[1]);
    }

    /** The author's videos as the viewer sees them on the server (Video/selfList). */
    protected static List<VideoBean.Item> videosOf(String[] viewer, String[] author) {
        // Only page 1 is read. feedPage takes its first item as the author's newest video.
        return api().getSelfVideos(auth(viewer), signed("uid", author[0], "page", "1")).blockingFirst().getData().getData();
    }

    /** Runs until the check holds (failing after ms). */
    protected void until(long ms, Callable<Boolean> check) throws Exception {
        // Polls in 100 ms steps of app time until the wall-clock deadline. The check is asserted
        // once more at the end, so a check that turns true late still passes.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !check.call()) app.run(100);
        assertTrue(check.call());
    }

    /** Taps after the 300 ms the fast-click check asks for, and runs until the check holds. */
    protected void tap(View v, Callable<Boolean> done) throws Exception {
        // 400 ms clears the 300 ms fast-click window left by any earlier tap.
        app.run(400);
        v.performClick();
        until(5000, done);
    }

    protected static Object field(Object o, Class<?> cls, String name) throws Exception {
        // getDeclaredField only finds fields declared by cls itself, so cls must be the declaring
        // class and not a subclass.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int icon(View root, int id) {
        // Compares drawables by the resource id Robolectric recorded when each was created.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The list of the activity's fragment of the class (with its view), or null. */
    protected static RecyclerView list(FragmentActivity a, Class<?> fragment, int id) {
        // Returns the first fragment of the class that already has a view, so a fragment whose
        // view has not been created yet is skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /** The pager list of the home tab's feed: type 1 推荐, 2 关注. */
    protected static RecyclerView feedList(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FirstFragment)) continue;
            // The feed pages are child fragments of FirstFragment, told apart by their "type"
            // argument.
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getArguments().getInt("type") == type) return c.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /** The items a list's adapter holds. */
    @SuppressWarnings("unchecked")
    protected static List<VideoBean.Item> items(RecyclerView list) throws Exception {
        // The adapter's private "items" list is read by reflection on the adapter's runtime class.
        return (List<VideoBean.Item>) field(list.getAdapter(), list.getAdapter().getClass(), "items");
    }

    protected static List<String> ids(List<VideoBean.Item> items) {
        List<String> out = new ArrayList<>();
        for (VideoBean.Item i : items) out.add(i.getId());
        return out;
    }

    /** True while the page's player stand-in is playing its clip. */
    protected static boolean playing(View page) throws Exception {
        Object player = field(page, VideoInnerView.class, "player");
        // A page with no player yet counts as not playing; otherwise its state field must equal 3.
        return player != null && (int) field(player, player.getClass(), "state") == 3;
    }

    /** The 推荐 feed's page showing the author's newest video (its text is info), swiped to and playing. */
    protected View feedPage(MainActivity main, String[] author, String info) throws Exception {
        RecyclerView list = feedList(main, 1);
        until(8000, () -> list.getAdapter() != null && list.getChildCount() > 0 && playing(list.getChildAt(0)));
        // The index is -1 if the video is not loaded and 0 if it is already the top page; in both
        // cases no scroll happens.
        int k = ids(items(list)).indexOf(videosOf(author, author).get(0).getId());
        if (k > 0) list.smoothScrollToPosition(k);
        // Waits for the top child to be the page with this text and for it to be playing.
        until(8000, () -> info.equals(text(list.getChildAt(0), R.id.content)) && playing(list.getChildAt(0)));
        return list.getChildAt(0);
    }

    /** A finger drag on the view from y0 to y1 (px). */
    protected void drag(View v, int y0, int y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, y0, 0));
        // Ten moves, 16 ms apart, each a tenth of the way. For 900 to 300 that is y = 840, 780, …
        // 300, at a fixed x of 360.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 360, y0 + (y1 - y0) * i / 10, 0));
        }
        // The up event comes 200 ms after the down, and the 300 ms run afterwards lets the refresh
        // layout react.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 360, y1, 0));
        app.run(300);
    }

    /** Opens the player from the 我的 -> 我的视频 grid at the position; returns its pager list. */
    protected RecyclerView openFromMyVideos(MainActivity main, int position) throws Exception {
        // part_4 switches to the 我的 tab, where shipin_lin opens the user's video grid.
        view(main, R.id.part_4).performClick();
        app.run(200);
        view(main, R.id.shipin_lin).performClick();
        Activity grid = app.runUntil(MyVideoActivity.class, 5000);
        RecyclerView cards = grid.findViewById(R.id.recycleview);
        until(8000, () -> cards.getAdapter() != null && cards.getChildCount() > position);
        // The card must already be laid out, which the wait above ensures by child count.
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        RecyclerView pages = app.runUntil(VideoPlayActivity.class, 5000).findViewById(R.id.recycler);
        // Returns only once the player's first page is playing.
        until(5000, () -> pages.getChildCount() > 0 && playing(pages.getChildAt(0)));
        return pages;
    }
}
