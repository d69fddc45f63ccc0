/*
 * Tests the home tab's second page against data seeded on the server. An author user gets a video
 * and a live room, then a viewer logs in, opens OneFragment by tapping 首页 again, and the test
 * checks what the category list, a category page, the featured grid and the interest-tag grid
 * show. Expected counts come from the same server through the app's API classes, so the screen is
 * compared with the server rather than fixed numbers. Each test stops the author's room in
 * finally, even when an assertion fails.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.activity.FenLeiActivity;
import com.telderex.phonelive.activity.FenLeiItemActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.JingXuanFragment;
import com.telderex.phonelive.fragment.OneFragment;
import com.telderex.phonelive.fragment.TuiJianFragment;
import com.telderex.phonelive.mvp.api.SettingApi;
import com.telderex.phonelive.mvp.api.VideoApi;
import com.telderex.phonelive.mvp.api.VideoPageImpl;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static com.telderex.phonelive.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 21 and 22: categories (分类), the featured grid (精选) and the interest-tag grid (推荐) of the home tab's second page. */
public class BrowseTest extends VideoJobs {

    /** A user with a name no other test uses, through the app's User/update api class. */
    private static String[] namedUser(final String name) throws Exception {
        final String[] user = register(newPhone(), "123456");
        // The name gets the uid appended, so it is unique and the tests can count exactly this
        // author's entries on screen.
        as(user[1], () -> new SettingApi().requestChangePassword("nickname", name + user[0]).blockingFirst());
        return user;
    }

    private static int count(View page) {
        // Counts the adapter items of the RecyclerView that find locates under the page.
        return find(page, RecyclerView.class).getAdapter().getItemCount();
    }

    private static int banners(View page) {
        // Banner pages are counted through the ViewPager inside the Banner.
        return find(find(page, Banner.class), ViewPager.class).getAdapter().getCount();
    }

    private static View page(Fragment parent, Class<?> cls) {
        // The first attached child fragment of the class gives its view; null if none is attached
        // yet.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        return null;
    }

    /** Taps 首页 again: the home tab's second page, OneFragment. */
    private Fragment openOne(Activity main) throws Exception {
        click(main.findViewById(R.id.part_1));
        // Allows 1.5 s for the page's loads before looking for the fragment; null if OneFragment
        // was never added.
        app.run(1500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OneFragment) return f;
        }
        return null;
    }

    @Test
    public void categoryTypesThenATypesBannersVideosAndLives() throws Exception {
        String[] author = namedUser("分类作者");
        addVideo(author[1], "分类视频", "1", "");
        startLive(author[1], "分类直播", "1");
        try {
            startLoggedIn();
            Activity main = app.current();
            openOne(main);
            click(main.findViewById(R.id.right_more));
            Activity types = app.runUntil(FenLeiActivity.class, 8000);
            app.run(1000);
            // The title, then six category names, in layout order.
            assertEquals("[分类, 搞笑, 音乐, 舞蹈, 美食, 旅行, 游戏]", AppRunner.texts(types).toString());
            // The click goes to the text's parent, the item view that takes taps.
            click((View) text(decor(types), "搞笑").getParent());
            Activity type = app.runUntil(FenLeiItemActivity.class, 8000);
            app.run(1500);
            List<String> shown = AppRunner.texts(type);
            // The author's name shows twice, once for the video and once for the live room, both
            // seeded in category 1.
            assertEquals(shown.toString(), 2, Collections.frequency(shown, "分类作者" + author[0]));
            VideoBean server = new VideoApi().loadVideo(1, "1").blockingFirst().getData();
            // Adapter size is videos plus lives plus one extra item; for example, 1 video and 1
            // live give 3.
            assertEquals(1 + server.getData().size() + server.getLive().size(), count(decor(type)));
            assertEquals(1, banners(decor(type)));
        } finally {
            stopLive(author[1]);
        }
    }

    @Test
    public void featuredAndInterestTagGrids() throws Exception {
        String[] author = namedUser("精选作者");
        addVideo(author[1], "精选视频", "2", "");
        startLive(author[1], "精选直播", "2");
        try {
            String[] me = register(newPhone(), "123456");
            // like_tag is set before the app starts; the grid's tag labels read 音乐 and 舞蹈, the
            // second and third names of the category list.
            as(me[1], () -> new SettingApi().requestChangePassword("like_tag", "2,3").blockingFirst());
            startAs(me);
            Activity main = app.current();
            Fragment one = openOne(main);
            View featured = page(one, JingXuanFragment.class);
            // Two banners on the featured page, against one on a category page.
            assertEquals(2, banners(featured));
            assertTrue(texts(featured).toString(), texts(featured).contains("精选作者" + author[0]));
            // Page 1 of the hot list plus one extra item.
            assertEquals(1 + new VideoApi().loadVideo(1, "hot").blockingFirst().getData().getData().size(), count(featured));

            click(main.findViewById(R.id.img_2));
            app.run(1500);
            View recommended = page(one, TuiJianFragment.class);
            List<String> shown = texts(recommended);
            assertEquals(shown.toString(), "[猜你喜欢, 更多, 音乐, 舞蹈]", shown.subList(0, 4).toString());
            int server = new VideoPageImpl().loadVideo(1).blockingFirst().getData().getData().size();
            // Guards that the server returned at least one video, so the count check below cannot
            // pass on an empty list.
            assertTrue(server >= 1);
            assertEquals(1 + server, count(recommended));
        } finally {
            stopLive(author[1]);
        }
    }
}
