package com.telderex.phonelive;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: the anchor's beauty panel, background music and camera switch, behind the licence check. */
public class AnchorToolsTest extends AnchorJobs {

    @Test
    public void beautyMusicAndCameraSwitch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/夏日.mp3");
        song.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(song)) {
            o.write(new byte[]{1, 2, 3});
        }
        Activity anchor = goLive();
        pushBegins(anchor);
        view(anchor, R.id.beaty_img).performClick();
        app.run(200);
        System.out.println("TOAST " + toast());
        view(anchor, R.id.music_img).performClick();
        app.run(1500);
        DialogFragment music = (DialogFragment) ((FragmentActivity) anchor).getSupportFragmentManager().findFragmentByTag("MusicFragment");
        System.out.println("MUSIC " + music);
        RecyclerView list = music.getDialog().findViewById(R.id.recycle);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        System.out.println("COUNT " + list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_fram).performClick();
        app.run(300);
        Object room = field(field(anchor, "anchorLiveView"), "playerManager");
        Object pusher = field(room, "pusher");
        System.out.println("BGM " + field(pusher, "bgmPath") + " front " + field(pusher, "frontCamera"));
        view(anchor, R.id.camera_img).performClick();
        app.run(100);
        System.out.println("front " + field(pusher, "frontCamera") + " toast " + toast());
    }
}
