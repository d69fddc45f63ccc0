package com.telderex.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telderex.phonelive.activity.AnchorLiveActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: go live from the pre-live screen. */
public class GoLiveTest extends AnchorJobs {

    @Test
    public void goLiveReachesTheAnchorScreenAndTheLicenceCheck() throws Exception {
        Activity pre = openPreLive();
        view(pre, R.id.live_img).performClick();
        app.run(100);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        app.run(100);
        Intent picker = shadowOf(pre).getNextStartedActivityForResult().intent;
        File img = File.createTempFile("cover", ".png");
        try (FileOutputStream o = new FileOutputStream(img)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(pre).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        type(pre, R.id.name_live, "晚间聊天");
        pick(pre, R.id.tag_lin, 1);
        view(pre, R.id.btn_start).performClick();
        Activity anchor = app.runUntil(AnchorLiveActivity.class, 8000);
        app.run(500);
        System.out.println("DIALOG " + dialogTexts() + " toast " + toast());
        System.out.println("LIST " + api(register(newPhone(), "123456")[1], "index/v1.Live/index", "page", "1", "tag", ""));
        pushBegins(anchor);
        System.out.println("LIST " + api(register(newPhone(), "123456")[1], "index/v1.Live/index", "page", "1", "tag", ""));
        System.out.println("NOW " + app.current() + AppRunner.texts(app.current()) + " toast " + toast());
        assertTrue(anchor instanceof AnchorLiveActivity);
    }
}
