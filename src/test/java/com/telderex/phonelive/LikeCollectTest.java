package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.ShouCangGzActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.MyShouCangFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: like / unlike and collect / uncollect a video of the recommended feed. */
public class LikeCollectTest extends FeedBase {

    /** The 推荐 feed's page showing the author's newest video, swiped to (it plays). */
    private View feedPage(MainActivity main, String[] author, String info) throws Exception {
        RecyclerView list = feedList(main, 1);
        waitFor(8000, () -> list.getAdapter() != null && list.getChildCount() > 0 && playing(list.getChildAt(0)));
        int k = ids(items(list)).indexOf(videosOf(author, author).get(0).getId());
        if (k > 0) {
            list.smoothScrollToPosition(k);
            waitFor(8000, () -> info.equals(text(list.getChildAt(0), R.id.content)) && playing(list.getChildAt(0)));
        }
        assertEquals(info, text(list.getChildAt(0), R.id.content));
        return list.getChildAt(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int icon(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static VideoBean.Status status(String[] viewer, String[] author) {
        return videosOf(viewer, author).get(0).getStatus();
    }

    /** Taps after the 300 ms the fast-click check asks for, and runs until the server holds the state. */
    private void tap(View v, java.util.concurrent.Callable<Boolean> done) throws Exception {
        app.run(400);
        v.performClick();
        waitFor(5000, done);
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndTheHeart() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "点赞 " + author[0];
        publish(author, info);
        View page = feedPage(startAs(viewer), author, info);
        View heart = page.findViewById(R.id.heart_lin);

        tap(heart, () -> status(viewer, author).getLike() == 1 && "1".equals(text(page, R.id.zan_num)));
        assertEquals(1, status(viewer, author).getIs_like());
        assertEquals("1", text(page, R.id.zan_num));
        assertEquals(R.mipmap.icon_zan_play_yes, icon(page, R.id.heart_img));

        tap(heart, () -> status(viewer, author).getLike() == 0 && "0".equals(text(page, R.id.zan_num)));
        assertEquals(0, status(viewer, author).getIs_like());
        assertEquals("0", text(page, R.id.zan_num));
        assertEquals(R.mipmap.icon_zan_play_no, icon(page, R.id.heart_img));

        tap(heart, () -> status(viewer, author).getLike() == 1);
        // A second start of the app shows the like the server keeps.
        MyApplication.getInstance().exitApp();
        app.run(500);
        View again = feedPage(startAs(viewer), author, info);
        assertEquals("1", text(again, R.id.zan_num));
        assertEquals(R.mipmap.icon_zan_play_yes, icon(again, R.id.heart_img));
        // Unlike and like again there: the count follows the server's.
        View heart2 = again.findViewById(R.id.heart_lin);
        tap(heart2, () -> status(viewer, author).getLike() == 0 && "0".equals(text(again, R.id.zan_num)));
        tap(heart2, () -> status(viewer, author).getLike() == 1 && icon(again, R.id.heart_img) == R.mipmap.icon_zan_play_yes);
        assertEquals("1", text(again, R.id.zan_num));
    }

    /** The favourites list of 我的 -> 关注收藏 -> 收藏. */
    private List<VideoBean.Item> favourites(MainActivity main) throws Exception {
        view(main, R.id.part_4).performClick();
        app.run(200);
        view(main, R.id.gzsc_lin).performClick();
        Activity screen = app.runUntil(ShouCangGzActivity.class, 5000);
        view(screen, R.id.part_2).performClick();
        RecyclerView list = null;
        for (Fragment f : ((ShouCangGzActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyShouCangFragment) list = f.getView().findViewById(R.id.recycle);
        }
        RecyclerView shown = list;
        View noData = ((View) shown.getParent().getParent()).findViewById(R.id.lin_nodata);
        waitFor(8000, () -> shown.getAdapter() != null || noData.getVisibility() == View.VISIBLE);
        List<VideoBean.Item> items = shown.getAdapter() == null ? new java.util.ArrayList<>() : items(shown);
        screen.onBackPressed();
        app.runUntil(MainActivity.class, 5000);
        view(main, R.id.part_1).performClick();
        app.run(300);
        return items;
    }

    @Test
    public void collectedVideoIsInMyFavouritesUntilUncollected() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "收藏 " + author[0];
        publish(author, info);
        MainActivity main = startAs(viewer);
        View page = feedPage(main, author, info);
        String id = videosOf(author, author).get(0).getId();

        tap(page.findViewById(R.id.shoucang_lin), () -> status(viewer, author).getIs_collect() == 1 && "1".equals(text(page, R.id.sc_num)));
        assertEquals(1, status(viewer, author).getCollect());
        assertEquals("1", text(page, R.id.sc_num));
        assertEquals(R.mipmap.icon_shoucang_play_yes, icon(page, R.id.shoucang));
        assertEquals(java.util.Collections.singletonList(id), ids(favourites(main)));

        tap(page.findViewById(R.id.shoucang_lin), () -> status(viewer, author).getIs_collect() == 0 && "0".equals(text(page, R.id.sc_num)));
        assertEquals("0", text(page, R.id.sc_num));
        assertEquals(R.mipmap.icon_shoucang_play_no, icon(page, R.id.shoucang));
        assertTrue(favourites(main).isEmpty());
    }

    @Test
    public void aTapWithin300msOfAnotherIsDropped() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "快速连点 " + author[0];
        publish(author, info);
        View page = feedPage(startAs(viewer), author, info);
        app.run(400);
        page.findViewById(R.id.heart_lin).performClick();
        page.findViewById(R.id.shoucang_lin).performClick();
        waitFor(5000, () -> "1".equals(text(page, R.id.zan_num)));
        app.run(500);
        assertEquals(1, status(viewer, author).getIs_like());
        assertEquals(0, status(viewer, author).getIs_collect());
        assertEquals("0", text(page, R.id.sc_num));
    }
}
