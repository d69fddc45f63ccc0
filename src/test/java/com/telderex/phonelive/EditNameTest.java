/*
 * Opens EditNameActivity from the 编辑资料 screen and checks both the save path and the refusal path.
 * A saved nickname must reach the server, EditInfoActivity's row, and the 我的 tab after returning
 * to the main screen. Too short, too long and empty names must each show a toast and leave the
 * server unchanged.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telderex.phonelive.activity.EditInfoActivity;
import com.telderex.phonelive.activity.EditNameActivity;
import com.telderex.phonelive.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 45: 我的 -> 编辑资料 -> 昵称: the nickname is saved on the server; the length checks. */
public class EditNameTest extends MeTestBase {

    private Activity openEditName() throws Exception {
        openMine().findViewById(R.id.edit).performClick();
        Activity edit = app.runUntil(EditInfoActivity.class, 8000);
        view(edit, R.id.nichen_layout).performClick();
        return app.runUntil(EditNameActivity.class, 8000);
    }

    @Test
    public void theNicknameIsSavedAndShown() throws Exception {
        String[] user = startLoggedIn();
        Activity name = openEditName();
        // The screen below the name editor on the app's stack is EditInfoActivity, which is kept
        // to receive the result.
        Activity edit = app.stack.get(app.stack.size() - 2).get();
        type(name, R.id.edit, "新名字");
        app.run(400); // the button drops a tap within 300 ms of the last one
        view(name, R.id.btn).performClick();
        app.runUntil(EditInfoActivity.class, 8000);
        assertTrue(name.isFinishing() || name.isDestroyed());
        assertEquals("新名字", serverUser(user[1]).getNickname());
        // the system hands the result to the screen that asked for it
        shadowOf(edit).receiveResult(new Intent(edit, EditNameActivity.class), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // EditInfoActivity shows the name only from the result it receives, so this check depends
        // on the manual delivery above.
        assertEquals("新名字", ((TextView) view(edit, R.id.name)).getText().toString());
        edit.finish();
        app.runUntil(MainActivity.class, 8000);
        app.run(1500);
        assertEquals("新名字", ((TextView) openMine().findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void emptyShortAndLongNamesAreRefused() throws Exception {
        String[] user = startLoggedIn();
        String before = serverUser(user[1]).getNickname();
        Activity name = openEditName();
        // Each case pairs an input with its expected toast: empty, one character, and 21
        // characters against the limit of 20.
        String[][] cases = {{"", "昵称不能为空"}, {"a", "昵称长度不能小于2个字符"}, {"一二三四五六七八九十一二三四五六七八九十一", "昵称长度不能超过20个字符"}};
        for (String[] c : cases) {
            // The pause keeps each repeated tap outside the button's 300 ms fast-click window.
            app.run(400);
            type(name, R.id.edit, c[0]);
            view(name, R.id.btn).performClick();
            assertEquals(c[1], toast());
        }
        // None of the refused names may reach the server.
        assertEquals(before, serverUser(user[1]).getNickname());
    }
}
