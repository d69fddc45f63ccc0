/*
 * Enters a normal live room, opens the share dialog from the room's share button, picks WeChat
 * friends and expects the success toast.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.telderex.phonelive.activity.AudienceLiveActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 30: share a live room to WeChat friends; the share stand-in reports done. */
public class ShareRoomTest extends LiveRoomBase {

    @Test
    public void shareRoomToWechat() throws Exception {
        Activity room = enterRoom(liveAnchor("normal", ""));
        view(room, R.id.share_img).performClick();
        app.run(500);
        // The dialog is found by its fragment tag once the short run has let the fragment
        // transaction commit.
        DialogFragment share = (DialogFragment) ((AudienceLiveActivity) room).getSupportFragmentManager().findFragmentByTag("ShareDialog");
        share.getDialog().findViewById(R.id.wx_hy_lin).performClick();
        app.run(1000);
        assertEquals("分享成功", toast());
    }
}
