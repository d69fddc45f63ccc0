/*
 * Fills in the pre-live screen and starts a broadcast, then checks the room the server created
 * from it. The first test picks a cover through the content picker, sets a title, a password type,
 * a tag and starts. It waits for the anchor screen and its licence-failure dialog, then lets the
 * push begin and compares the server's room with what was entered. The second test checks the
 * refusals that stop going live while the form is incomplete.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.phonelive.activity.AnchorLiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: go live from the pre-live screen (cover, title, type, tag, city) -> Live/create -> the anchor screen and its licence check. */
public class GoLiveTest extends AnchorJobs {

    @Test
    public void goLiveReachesTheAnchorScreenAndTheLicenceCheck() throws Exception {
        Activity pre = openPreLive();
        // cover: the picker answers with a file, which is uploaded when going live
        view(pre, R.id.live_img).performClick();
        app.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        // The album button starts the picker for a result; its intent is taken from the shadow so
        // that the same intent can be answered below.
        Intent picker = shadowOf(pre).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The cover is a small non-empty temp file whose file URI is returned with RESULT_OK as
        // the picked image.
        File img = File.createTempFile("cover", ".png");
        try (FileOutputStream o = new FileOutputStream(img)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(pre).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        type(pre, R.id.name_live, "晚间聊天");
        // Choosing the type at index 1 opens a dialog whose input takes the room password before
        // it is confirmed; the room later reports type_str password.
        pick(pre, R.id.type_lin, 1);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        pick(pre, R.id.tag_lin, 1);
        assertTrue(AppRunner.texts(pre).containsAll(java.util.Arrays.asList("密码直播", "音乐")));
        view(pre, R.id.btn_start).performClick();
        Activity anchor = app.runUntil(AnchorLiveActivity.class, 8000);
        assertTrue(String.valueOf(anchor), anchor instanceof AnchorLiveActivity);
        // Polls on wall-clock time for up to 5 s, running the app 200 ms at a time, until the
        // licence failure text shows in a dialog.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !dialogTexts().contains("推流失败(license 校验失败)"); ) app.run(200);
        assertTrue(dialogTexts().contains("推流失败(license 校验失败)"));
        // behind the check the room goes live with what the pre-live screen sent
        pushBegins(anchor);
        JsonObject room = liveRoom(user);
        assertNotNull(room);
        assertEquals("2", room.get("tag").getAsString());
        assertEquals("晚间聊天", room.get("title").getAsString());
        assertEquals("password", room.get("type_str").getAsString());
        assertTrue(room.get("city").getAsString().endsWith("市"));
        // The cover must have been uploaded: its URL lies under /files/header/ and answers HTTP
        // 200.
        HttpURLConnection cover = (HttpURLConnection) new URL(room.get("img").getAsString()).openConnection();
        assertTrue(room.get("img").getAsString().contains("/files/header/"));
        assertEquals(200, cover.getResponseCode());
    }

    @Test
    public void noTagEmptyPasswordAndEmptyPriceAreRefused() throws Exception {
        Activity pre = openPreLive();
        // Refusals come in order: starting with no tag, then a password type confirmed with an
        // empty input, then the type at index 2 confirmed with no amount; the type label stays
        // 普通直播 because neither dialog was accepted.
        view(pre, R.id.btn_start).performClick();
        app.run(500);
        assertEquals("请添加直播标签", toast());
        pick(pre, R.id.type_lin, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("请设置房间密码", toast());
        pick(pre, R.id.type_lin, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("请填写金额", toast());
        assertTrue(AppRunner.texts(pre).contains("普通直播"));
    }
}
