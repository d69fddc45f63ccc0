/*
 * Logs in, opens the 我的 tab and compares its header with the user read from the server by token:
 * nickname, id, zs_num of "0", fans count and the unread dot. It then clicks ten entries in turn,
 * each paired by index with the activity it must open, and finishes each one and waits for main
 * before the next click.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.EditInfoActivity;
import com.telderex.phonelive.activity.MineFansActivity;
import com.telderex.phonelive.activity.MyCoinActivity;
import com.telderex.phonelive.activity.MyDetailActivity;
import com.telderex.phonelive.activity.MyLiveListActivity;
import com.telderex.phonelive.activity.MyMessageActivity;
import com.telderex.phonelive.activity.MyVideoActivity;
import com.telderex.phonelive.activity.SettingActivity;
import com.telderex.phonelive.activity.ShouCangGzActivity;
import com.telderex.phonelive.bean.UserBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 41: the 我的 tab shows the server's user and opens the screen of every entry. */
public class MineTest extends MeTestBase {

    @Test
    public void showsTheServerUserAndOpensEachEntry() throws Exception {
        String[] user = startLoggedIn();
        Activity main = app.current();
        View mine = openMine();
        UserBean u = serverUser(user[1]);
        assertEquals(u.getNickname(), ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals("ID:" + user[0], ((TextView) mine.findViewById(R.id.uid_txt)).getText().toString());
        assertEquals("0", ((TextView) mine.findViewById(R.id.zs_num)).getText().toString());
        assertEquals(String.valueOf(u.getFans_num()), ((TextView) mine.findViewById(R.id.fs_num)).getText().toString());
        // the server holds unread notices: the messages entry shows the red dot
        assertEquals(View.VISIBLE, mine.findViewById(R.id.dot_red).getVisibility());
        // gzsc_lin and like_lin both lead to ShouCangGzActivity, so the two arrays only line up
        // while they have the same length and order.
        int[] ids = {R.id.setting_img, R.id.edit, R.id.fans_layout, R.id.message_layout, R.id.zhibo_lin, R.id.shipin_lin,
                R.id.gzsc_lin, R.id.like_lin, R.id.zuanshi, R.id.part_1_1};
        Class<?>[] screens = {SettingActivity.class, EditInfoActivity.class, MineFansActivity.class, MyMessageActivity.class,
                MyLiveListActivity.class, MyVideoActivity.class, ShouCangGzActivity.class, ShouCangGzActivity.class,
                MyCoinActivity.class, MyDetailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            Activity opened = app.runUntil(screens[i], 8000);
            // The class must be exactly the same; a subclass, or another screen opened first,
            // fails here.
            assertEquals(screens[i], opened.getClass());
            opened.finish();
            // Waiting for main's class first lets the next click on the 我的 view land on a screen
            // that is in front again.
            app.runUntil(main.getClass(), 8000);
        }
    }
}
