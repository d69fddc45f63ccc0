/*
 * Drives the search screen. It checks the hot words shown on open and a keyword search whose user,
 * video and live tabs each show the author's entry. It also checks the history list, which keeps
 * the four newest words, per-row delete and clear-all, and that an empty search is refused. The
 * live room started for the first case is always stopped in finally.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.utils.AppPrefs;

import org.junit.Test;

import java.util.List;

import static com.telderex.phonelive.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 20: search: hot words, users / videos / live rooms by keyword, the kept history. */
public class SearchTest extends VideoJobs {

    @Test
    public void hotWordsThenUsersVideosAndLivesByKeyword() throws Exception {
        String[] author = register(newPhone(), "123456");
        addVideo(author[1], "视频" + author[0], "1", "");
        startLive(author[1], "直播" + author[0], "1");
        try {
            startLoggedIn();
            Activity main = app.current();
            click(main.findViewById(R.id.search_img));
            Activity s = app.runUntil(SearchActivity.class, 8000);
            app.run(1000);
            List<String> hot = AppRunner.texts(s);
            assertTrue(hot.toString(), hot.contains("热门搜索") && hot.contains("舞蹈"));
            s.finish();
            s = search(main, author[0]);
            // The user row uses a full-width colon after ID, unlike the profile page's ID line.
            assertTrue(AppRunner.texts(s).toString(), AppRunner.texts(s).contains("ID：" + author[0]));
            click(s.findViewById(R.id.part_2));
            assertTrue(AppRunner.texts(s).toString(), AppRunner.texts(s).contains("视频" + author[0]));
            click(s.findViewById(R.id.part_3));
            assertTrue(AppRunner.texts(s).toString(), AppRunner.texts(s).contains("直播" + author[0]));
        } finally {
            stopLive(author[1]);
        }
    }

    /** The history rows the search screen shows when opened. */
    private Activity reopen(Activity main, Activity s) throws Exception {
        // Cancels the current search screen and opens a new one from main, so the history rows are
        // rebuilt from the saved list.
        click(s.findViewById(R.id.cancle));
        click(main.findViewById(R.id.search_img));
        return app.runUntil(SearchActivity.class, 8000);
    }

    @Test
    public void historyKeepsTheNewestFourDeleteOneClearAll() throws Exception {
        startLoggedIn();
        Activity main = app.current();
        Activity s = search(main, "一");
        EditText edit = s.findViewById(R.id.search_edit);
        // Four more words after the first make five searches, so one of them must drop out of the
        // kept four.
        for (String word : new String[]{"二", "三", "四", "五"}) {
            edit.setText(word);
            edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        s = reopen(main, s);
        ViewGroup rows = s.findViewById(R.id.add_lin);
        // Newest first, with the oldest word 一 dropped and the clear row last.
        assertEquals("[五, 四, 三, 二, 清除搜索记录]", texts(rows).toString());
        click(rows.getChildAt(1).findViewById(R.id.delete));
        // Rows shift after each delete. Removing 四 at index 1 leaves [五, 三, 二, clear], so index 2
        // is now 二, which leaves 五 and 三.
        click(rows.getChildAt(2).findViewById(R.id.delete));
        // The history is saved in preferences as a JSON array in display order.
        assertEquals("[\"五\",\"三\"]", AppPrefs.getInstance().getSearchList());
        s = reopen(main, s);
        rows = s.findViewById(R.id.add_lin);
        assertEquals("[五, 三, 清除搜索记录]", texts(rows).toString());
        // Index 2 is now the clear row. Clearing empties the container at once, and the empty
        // state persists after reopening.
        click(rows.getChildAt(2).findViewById(R.id.btn));
        assertEquals(0, rows.getChildCount());
        s = reopen(main, s);
        assertEquals(0, ((ViewGroup) s.findViewById(R.id.add_lin)).getChildCount());
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        startLoggedIn();
        // Searching with empty text shows a toast and leaves the start panel visible.
        Activity s = search(app.current(), "");
        assertEquals("请输入搜索内容", toast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.lin_start).getVisibility());
    }
}
