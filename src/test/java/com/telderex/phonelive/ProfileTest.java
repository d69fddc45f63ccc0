/*
 * Drives another user's profile page from start to finish. It registers an author with two videos
 * and reaches the author's page through search. It checks the page's ID line and that the
 * later-added video is listed first. It then opens the page's more menu to follow and then to
 * block. After each click it checks the menu labels, the toast and the server's view of the
 * relationship through info(), so all three must agree.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.widget.PopupWindow;

import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.OtherUserInfo;
import com.telderex.phonelive.mvp.api.UserProfileImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.telderex.phonelive.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: another user's page (profile, videos), follow and block from its menu. */
public class ProfileTest extends VideoJobs {

    /**
     * Clicks the more button and returns the popup the application showed most recently, so each
     * call returns whatever popup that click opened.
     */
    private PopupWindow menu(Activity zhuye) throws Exception {
        click(zhuye.findViewById(R.id.more));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void profileVideosFollowAndBlock() throws Exception {
        String[] author = register(newPhone(), "123456");
        addVideo(author[1], "主页视频一", "1", "");
        addVideo(author[1], "主页视频二", "2", "");
        startLoggedIn();
        Activity main = app.current();
        app.run(1500);
        // the author's page, from a user found by search
        Activity found = search(main, author[0]);
        click(row(decor(found), 0).findViewById(R.id.head));
        Activity zhuye = app.runUntil(ZhuYeActivity.class, 8000);
        app.run(1500);
        List<String> shown = AppRunner.texts(zhuye);
        assertTrue(shown.toString(), shown.contains("ID:" + author[0]));
        // The second video must be present and listed above the first. If the first were missing,
        // its indexOf would be -1 and the check would fail.
        assertTrue(shown.toString(), shown.indexOf("主页视频二") >= 0 && shown.indexOf("主页视频二") < shown.indexOf("主页视频一"));

        PopupWindow menu = menu(zhuye);
        assertEquals("[加关注, 拉黑]", texts(menu.getContentView()).toString());
        click(menu.getContentView().findViewById(R.id.guanzhu_layout));
        app.run(1000);
        assertEquals("关注成功", toast());
        assertEquals(1, info(author[0]).getIs_fans());

        // The menu is reopened so its labels reflect the follow: the first label changes and the
        // block label stays the same.
        menu = menu(zhuye);
        assertEquals("[已关注, 拉黑]", texts(menu.getContentView()).toString());
        click(menu.getContentView().findViewById(R.id.lahei_layout));
        app.run(1000);
        assertEquals("已拉黑", toast());
        assertEquals(1, info(author[0]).getIs_block());
        // A third opening must show the second label changed after blocking.
        assertEquals("已拉黑", texts(menu(zhuye).getContentView()).get(1));
    }

    /**
     * Reads the relationship flags straight from the server's user-info call, blocking until the
     * first emission, so the assertions do not depend on what the page holds.
     */
    private static OtherUserInfo info(String uid) {
        return new UserProfileImpl().loadUserInfo(uid).blockingFirst().getData();
    }
}
