/*
 * Tests the anchor screen's tools once live. The beauty button shows a TiPanelLayout, and a song
 * placed on mocked external storage is listed and set as the pusher's background music. The camera
 * button turns the pusher off the front camera, and with storage removed the music button only
 * gives a toast. Both tests get there through goLive and pushBegins and read the pusher's private
 * state through AnchorJobs.field.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.tillusory.tiui.TiPanelLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: the anchor's beauty panel, background music from storage and camera switch, behind the licence check. */
public class AnchorToolsTest extends AnchorJobs {

    @Test
    public void beautyMusicAndCameraSwitch() throws Exception {
        // Storage must read as mounted before the file is created and before the music scan runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/夏日.mp3");
        song.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(song)) {
            // Three bytes are enough: only the file's presence and path are checked, not playable
            // audio.
            o.write(new byte[]{1, 2, 3});
        }
        Activity anchor = goLive();
        pushBegins(anchor);
        view(anchor, R.id.beaty_img).performClick();
        app.run(200);
        assertTrue(beautyPanelShown(anchor.getWindow().getDecorView()));
        // music: the storage scan lists the song; a tap plays it as background music
        view(anchor, R.id.music_img).performClick();
        app.run(1500);
        DialogFragment music = (DialogFragment) ((FragmentActivity) anchor).getSupportFragmentManager().findFragmentByTag("MusicFragment");
        RecyclerView list = music.getDialog().findViewById(R.id.recycle);
        // Dialog content is not laid out by itself here, so the list is measured and laid out by
        // hand; without it findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_fram).performClick();
        app.run(300);
        // The same private chain pushBegins uses, one step further to the pusher, whose bgmPath
        // and frontCamera fields are the observable result.
        Object pusher = field(field(field(anchor, "anchorLiveView"), "playerManager"), "pusher");
        assertEquals(song.getAbsolutePath(), field(pusher, "bgmPath"));
        view(anchor, R.id.camera_img).performClick();
        // Read right after the click with no looper run, so the switch has to take effect inside
        // the click handler itself.
        assertEquals(false, field(pusher, "frontCamera"));
    }

    @Test
    public void noStorageIsToldWhenMusicIsAskedFor() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity anchor = goLive();
        pushBegins(anchor);
        view(anchor, R.id.music_img).performClick();
        app.run(300);
        assertEquals("SD卡不存在", toast());
    }

    private static boolean beautyPanelShown(View v) {
        // Depth-first: the first TiPanelLayout on a branch decides by its visibility and its
        // children are not searched; a hidden one lets the search go on to later siblings.
        if (v instanceof TiPanelLayout) return v.getVisibility() == View.VISIBLE;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (beautyPanelShown(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
