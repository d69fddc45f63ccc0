/*
 * Publishes the user's videos, opens the full-screen player from the 我的视频 grid at a given
 * position, and checks the page shown against the server's list of the user's videos. It also
 * swipes to the next page, returns to the grid, and expects two quick taps on the author's head to
 * open just one profile.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.activity.MyVideoActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.VideoBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: the full-screen player opened from a grid (我的 -> 我的视频). */
public class PlayerTest extends FeedBase {

    @Test
    public void playerOpensAtTheTappedVideoSwipesAndCloses() throws Exception {
        String[] me = user();
        for (int i = 0; i < 3; i++) publish(me, "我的视频 " + i);
        RecyclerView pages = openFromMyVideos(startAs(me), 1);
        List<VideoBean.Item> mine = videosOf(me, me);
        // Opening at grid position 1 must show index 1 of videosOf, so this holds only while the
        // grid and videosOf list videos in the same order.
        assertEquals(mine.get(1).getInfo(), text(pages.getChildAt(0), R.id.content));

        View left = pages.getChildAt(0);
        // Scrolls by one full page height, then waits for a new first child that is playing.
        pages.smoothScrollBy(0, pages.getHeight());
        until(5000, () -> pages.getChildAt(0) != left && playing(pages.getChildAt(0)));
        assertEquals(mine.get(2).getInfo(), text(pages.getChildAt(0), R.id.content));
        // The page swiped away must have stopped playing.
        assertFalse(playing(left));

        Activity player = app.current();
        view(player, R.id.img_return).performClick();
        assertTrue(app.runUntil(MyVideoActivity.class, 5000) instanceof MyVideoActivity);
        // img_return must destroy the player, not just put it behind the grid.
        assertTrue(player.isDestroyed());
    }

    @Test
    public void doubleTapOnTheAuthorOpensOneProfile() throws Exception {
        String[] me = user();
        publish(me, "双击头像");
        View head = openFromMyVideos(startAs(me), 0).getChildAt(0).findViewById(R.id.head_img);
        // The 400 ms run lets the page settle; the two clicks then run with no pause between them,
        // and the stack must hold exactly one ZhuYeActivity.
        app.run(400);
        head.performClick();
        head.performClick();
        app.runUntil(ZhuYeActivity.class, 5000);
        assertEquals(1, app.stack.stream().filter(c -> c.get() instanceof ZhuYeActivity).count());
    }
}
