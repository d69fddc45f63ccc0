/*
 * Checks likes and collects on a video in the recommended feed, comparing the page's counts and
 * icons with the status the server returns for the viewer. Each test publishes a video by a fresh
 * author with a unique caption, opens it as a fresh viewer and taps the heart or star, waiting
 * until server and screen agree. One test restarts the app to see the server's state survive, one
 * reads the favourites screen, and one shows a quick second tap being ignored.
 */
package com.telderex.phonelive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.ShouCangGzActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.MyShouCangFragment;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Jobs 14 and 15: like / unlike and collect / uncollect a video of the recommended feed. */
public class LikeCollectTest extends FeedBase {

    /**
     * Fetches the author's first video as the viewer sees it on the server, so every check reads
     * the stored like and collect state rather than the screen.
     */
    private static VideoBean.Status status(String[] viewer, String[] author) {
        return videosOf(viewer, author).get(0).getStatus();
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndTheHeart() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "点赞 " + author[0];
        publish(author, info);
        View page = feedPage(startAs(viewer), author, info);
        View heart = page.findViewById(R.id.heart_lin);

        // The first tap likes (is_like 1, count 1), the second unlikes, and the third leaves the
        // video liked so the restart below has a like to show.
        tap(heart, () -> status(viewer, author).getIs_like() == 1 && "1".equals(text(page, R.id.zan_num)));
        assertEquals(1, status(viewer, author).getLike());
        assertEquals(R.mipmap.icon_zan_play_yes, icon(page, R.id.heart_img));
        tap(heart, () -> status(viewer, author).getIs_like() == 0 && "0".equals(text(page, R.id.zan_num)));
        assertEquals(0, status(viewer, author).getLike());
        assertEquals(R.mipmap.icon_zan_play_no, icon(page, R.id.heart_img));
        tap(heart, () -> status(viewer, author).getLike() == 1);

        // A second start of the app shows the like the server keeps; unlike and like again there.
        MyApplication.getInstance().exitApp();
        app.run(500);
        // After the app was ended, it starts again here, so the count and icon must come from the
        // server, not from what the earlier page changed.
        View again = feedPage(startAs(viewer), author, info);
        assertEquals("1", text(again, R.id.zan_num));
        assertEquals(R.mipmap.icon_zan_play_yes, icon(again, R.id.heart_img));
        View heart2 = again.findViewById(R.id.heart_lin);
        tap(heart2, () -> status(viewer, author).getLike() == 0 && "0".equals(text(again, R.id.zan_num)));
        tap(heart2, () -> status(viewer, author).getLike() == 1 && icon(again, R.id.heart_img) == R.mipmap.icon_zan_play_yes);
        assertEquals("1", text(again, R.id.zan_num));
    }

    /** The ids of 我的 -> 关注收藏 -> 收藏. */
    private List<String> favourites(MainActivity main) throws Exception {
        // Walks 我的, then 关注收藏, then its 收藏 tab, waits up to 8 s for either a list adapter or the
        // no-data view, and collects the video ids, or an empty list when no adapter was set. It
        // then backs out and reselects the first tab so the caller's feed page is showing again.
        view(main, R.id.part_4).performClick();
        app.run(200);
        view(main, R.id.gzsc_lin).performClick();
        ShouCangGzActivity screen = (ShouCangGzActivity) app.runUntil(ShouCangGzActivity.class, 5000);
        view(screen, R.id.part_2).performClick();
        RecyclerView list = list(screen, MyShouCangFragment.class, R.id.recycle);
        // The no-data view is looked up under the list's grandparent, in the fragment's layout.
        View noData = ((View) list.getParent().getParent()).findViewById(R.id.lin_nodata);
        until(8000, () -> list.getAdapter() != null || noData.getVisibility() == View.VISIBLE);
        List<String> ids = list.getAdapter() == null ? Collections.emptyList() : ids(items(list));
        screen.onBackPressed();
        app.runUntil(MainActivity.class, 5000);
        view(main, R.id.part_1).performClick();
        app.run(300);
        return ids;
    }

    @Test
    public void collectedVideoIsInMyFavouritesUntilUncollected() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "收藏 " + author[0];
        publish(author, info);
        MainActivity main = startAs(viewer);
        View page = feedPage(main, author, info);
        View star = page.findViewById(R.id.shoucang_lin);

        tap(star, () -> status(viewer, author).getIs_collect() == 1 && "1".equals(text(page, R.id.sc_num)));
        assertEquals(1, status(viewer, author).getCollect());
        assertEquals(R.mipmap.icon_shoucang_play_yes, icon(page, R.id.shoucang));
        // The favourites hold exactly one video, whose id is read from the author's own list.
        assertEquals(Collections.singletonList(videosOf(author, author).get(0).getId()), favourites(main));

        tap(star, () -> status(viewer, author).getIs_collect() == 0 && "0".equals(text(page, R.id.sc_num)));
        assertEquals(R.mipmap.icon_shoucang_play_no, icon(page, R.id.shoucang));
        assertEquals(Collections.emptyList(), favourites(main));
    }

    @Test
    public void aTapWithin300msOfAnotherIsDropped() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "快速连点 " + author[0];
        publish(author, info);
        View page = feedPage(startAs(viewer), author, info);
        // Waiting 400 ms first keeps earlier taps outside the 300 ms window; the heart and star
        // are then tapped back to back and only the heart counts, so the window spans both
        // buttons.
        app.run(400);
        page.findViewById(R.id.heart_lin).performClick();
        page.findViewById(R.id.shoucang_lin).performClick();
        until(5000, () -> "1".equals(text(page, R.id.zan_num)));
        // The extra half second gives a late collect request time to land, so the zero count below
        // is not merely early.
        app.run(500);
        assertEquals(1, status(viewer, author).getIs_like());
        assertEquals(0, status(viewer, author).getIs_collect());
        assertEquals("0", text(page, R.id.sc_num));
    }
}
