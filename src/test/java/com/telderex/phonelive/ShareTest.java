/*
 * Shares one video twice, first from the main feed and then from the player reached through the
 * author's page. After each share it checks that the on-screen count rose by one and that the
 * server's count agrees.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.api.UserProfileImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 18: share a video from the feed and from the player; the server counts each share. */
public class ShareTest extends VideoJobs {

    /** The server's share count of the user's video with this text. */
    private long serverShares(String uid, String info) {
        // Looks only at the first page of the user's videos and matches on the info text. The
        // video must therefore be on page 1 with unique text; if nothing matches, it fails with
        // that text.
        for (VideoBean.Item item : new UserProfileImpl().loadVideo(1, uid).blockingFirst().getData().getData()) {
            if (info.equals(item.getInfo())) return item.getStatus().getShare();
        }
        throw new AssertionError(info);
    }

    private static String info(View page) {
        return ((TextView) page.findViewById(R.id.content)).getText().toString();
    }

    /**
     * Clicks the page's share button, picks WeChat friends in the tagged share dialog and waits
     * for the success toast.
     */
    private void share(Activity a, View page) throws Exception {
        click(page.findViewById(R.id.share_lin));
        click(dialog(a, "ShareDialog").findViewById(R.id.wx_hy_lin));
        app.run(1500);
        assertEquals("分享成功", toast());
    }

    @Test
    public void shareFromTheFeedAndFromThePlayer() throws Exception {
        String[] author = register(newPhone(), "123456");
        addVideo(author[1], "分享测试视频", "1", "");
        startLoggedIn();
        Activity main = app.current();
        app.run(1500);
        View page = row(decor(main), 0);
        // The count is read from the screen before sharing, so the check measures the change
        // rather than an absolute value.
        long before = Long.parseLong(((TextView) page.findViewById(R.id.share_num)).getText().toString());
        share(main, page);
        assertEquals(String.valueOf(before + 1), ((TextView) page.findViewById(R.id.share_num)).getText().toString());

        // the player: the author's page, then their video
        click(page.findViewById(R.id.head_img));
        Activity zhuye = app.runUntil(ZhuYeActivity.class, 8000);
        app.run(1500);
        // The author's id is taken from the intent that opened the profile page.
        String uid = zhuye.getIntent().getStringExtra("uid");
        assertEquals(before + 1, serverShares(uid, info(page)));
        click(row(decor(zhuye), 0).findViewById(R.id.all_lin));
        Activity play = app.runUntil(VideoPlayActivity.class, 8000);
        app.run(1000);
        View playing = row(decor(play), 0);
        // The count is read from the server before the second share, so the expected value already
        // includes the first share.
        long shares = serverShares(uid, info(playing));
        share(play, playing);
        assertEquals(String.valueOf(shares + 1), ((TextView) playing.findViewById(R.id.share_num)).getText().toString());
        assertEquals(shares + 1, serverShares(uid, info(playing)));
    }
}
