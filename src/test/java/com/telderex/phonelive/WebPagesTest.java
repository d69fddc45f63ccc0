/*
 * Checks that banners, ranking cards and the music button open the in-app browser on the server's
 * pages. loaded waits for the browser, reads the URL its WebView loaded and closes it, so each
 * click starts a fresh browser. The test opens the home and live tabs and clicks the first banner
 * page in each list header and the two ranking cards. It then grants the recorder's permissions
 * and opens the music page, whose URL carries a token.
 */
package com.telderex.phonelive;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.activity.VideoRecordActivity;
import com.telderex.phonelive.fragment.JingXuanFragment;
import com.telderex.phonelive.fragment.LiveMainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 51: the home and live banners, ranking cards and the music library open the in-app browser on the server's pages. */
public class WebPagesTest extends AppTest {

    /** Waits for the in-app browser and returns the URL its WebView loaded; closes it. */
    String loaded() throws Exception {
        // Fails if the browser does not become the current activity within 8 s.
        Activity web = app.runUntil(TheWebViewActivity.class, 8000);
        assertTrue(String.valueOf(web), web instanceof TheWebViewActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The browser is finished before returning, so the next runUntil cannot find this one
        // again.
        web.finish();
        app.run(300);
        return url;
    }

    /** The first page of the banner in the list's header. */
    static View banner(RecyclerView list) {
        // The banner sits in row 0 of the list; its first child's first child is the first page.
        return ((ViewGroup) ((ViewGroup) MineJobsTest.item(list, 0, R.id.banner)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void bannersRankingsAndMusicOpenTheServersPages() throws Exception {
        startLoggedIn();
        Activity main = app.current();
        view(main, R.id.part_1).performClick();
        app.run(300);
        view(main, R.id.part_1).performClick();
        app.run(2000);
        // The fragment is looked up by class, and its list is the one whose header holds the
        // banner.
        RecyclerView hot = MineJobsTest.fragment(main, JingXuanFragment.class).getView().findViewById(R.id.recycle);
        banner(hot).performClick();
        assertEquals(server.getBaseUrl() + "h5/notice", loaded());
        view(main, R.id.part_2).performClick();
        app.run(2000);
        RecyclerView lives = MineJobsTest.fragment(main, LiveMainFragment.class).getView().findViewById(R.id.recycle);
        // Wall-clock time passes between clicks, not only the app's looper time.
        Thread.sleep(350);
        banner(lives).performClick();
        assertEquals(server.getBaseUrl() + "h5/rank?type=anchor", loaded());
        Thread.sleep(350);
        // Both cards sit in the same header row: card_1 opens the user ranking and card_2 the
        // anchor ranking.
        MineJobsTest.item(lives, 0, R.id.card_1).performClick();
        assertEquals(server.getBaseUrl() + "h5/rank?type=user", loaded());
        Thread.sleep(350);
        MineJobsTest.item(lives, 0, R.id.card_2).performClick();
        assertEquals(server.getBaseUrl() + "h5/rank?type=anchor", loaded());

        // The recorder is opened with these granted, because no permission request is answered
        // before its music button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(main, R.id.part_center).performClick();
        app.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
        Activity record = app.runUntil(VideoRecordActivity.class, 8000);
        app.run(1000);
        Thread.sleep(350);
        view(record, R.id.rl_music_layout).performClick();
        // Only the prefix is compared because the token value depends on the login.
        assertTrue(loaded().startsWith(server.getBaseUrl() + "h5/music?token="));
    }
}
