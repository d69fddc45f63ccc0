/*
 * Drives the short-video recorder from the main screen. Starting a recording fails its licence
 * check, so the test takes the recorder's private listener by reflection and calls its progress,
 * event and completion callbacks itself. Then it works the camera, torch, ratio, speed and beauty
 * controls, and takes music from the web page through its JavaScript bridge. A completed 6 s take
 * opens publishing with the music id and the video path as extras. openRecorder is shared with
 * VideoPublishTest, and answerPermissions replays the screen's permission result with the camera
 * granted or denied.
 */
package com.telderex.phonelive;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.activity.VideoPublishActivity;
import com.telderex.phonelive.activity.VideoRecordActivity;
import com.telderex.phonelive.utils.CommonUtils;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.tillusory.tiui.TiPanelLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 37: record a short video. The recorder stand-in's licence check fails every start; what lies behind
 * it is driven by handing the recorder's own events to the listener the record view registered.
 */
public class VideoRecordTest extends AppTest {

    /**
     * Shared with VideoPublishTest, which grants the same set before opening the recorder.
     */
    static final String[] CAMERA_AUDIO_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void sdCard() {
        // Runs before each test, because the music and video files are written under the app
        // directory on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordingMeetsTheLicenceCheckAndGoesOnToPublish() throws Exception {
        Activity rec = openRecorder(this);
        // 0 grants everything, so the recorder gets past its permission request.
        answerPermissions(rec, 0);
        view(rec, R.id.compose_record_btn).performClick();
        app.run(200);
        assertEquals("licence校验失败", toast());

        // Behind the check: parts, delete last part (mark, then delete), confirm once long enough.
        TXRecordCommon.ITXVideoRecordListener recorder = (TXRecordCommon.ITXVideoRecordListener) recorderField("recordListener");
        // 2000 ms of progress shows as "00:02" but leaves confirm disabled; the 6000 ms report
        // near the end enables it.
        recorder.onRecordProgress(2000);
        recorder.onRecordEvent(1, null);
        assertEquals("00:02", ((TextView) view(rec, R.id.progress_time)).getText().toString());
        assertFalse(view(rec, R.id.btn_confirm).isEnabled());
        click(rec, R.id.btn_delete_last_part);
        click(rec, R.id.btn_delete_last_part);
        // Progress returns to "00:00" only after the second click, not the first.
        assertEquals("00:00", ((TextView) view(rec, R.id.progress_time)).getText().toString());

        // Camera, torch, ratio, speed, beauty.
        click(rec, R.id.btn_switch_camera);
        assertTrue(view(rec, R.id.btn_torch).isEnabled());
        click(rec, R.id.btn_torch);
        // drawable returns the resource id that the current drawable was created from, so the
        // open-torch selector is recognised.
        assertEquals(R.drawable.selector_torch_open, drawable(rec, R.id.btn_torch));
        click(rec, R.id.iv_scale);
        assertEquals(View.VISIBLE, view(rec, R.id.layout_aspect_select).getVisibility());
        click(rec, R.id.iv_scale_first);
        assertEquals(R.drawable.icon_screen_1_1, drawable(rec, R.id.iv_scale));
        click(rec, R.id.rb_fast);
        // The fast choice is read back from the recorder's recordSpeed field as 3.
        assertEquals(3, recorderField("recordSpeed"));
        click(rec, R.id.layout_beauty);
        ViewGroup root = (ViewGroup) view(rec, R.id.all);
        // The beauty panel is added as the last child of the root layout.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof TiPanelLayout);

        // Music from the music page: its bridge downloads the file, then hands it back.
        click(rec, R.id.rl_music_layout);
        Activity web = app.runUntil(TheWebViewActivity.class, 8000);
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page is opened with a token query, and the URL is the assertion message.
        assertTrue(page, page.contains("?token="));
        // Fetches the page and takes the two quoted arguments of its AndroidJs.play call: group 1
        // is a URL that is fetched again below, and group 2 is an id used in the file name and in
        // the mBGMId extra.
        Matcher use = Pattern.compile("AndroidJs\\.play\\('([^']*)','([^']*)'\\)").matcher(get(page));
        assertTrue(use.find());
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("AndroidJs");
        // Every media source gets a 10000 ms duration and no preparation delay, so playing the
        // downloaded file has media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The bridge's class is not known to the test, so play is looked up and called by
        // reflection.
        bridge.getClass().getMethod("play", String.class, String.class).invoke(bridge, use.group(1), use.group(2));
        File music = new File(CommonUtils.getAppDirectory(web) + "video_music/musicName_" + use.group(2) + ".mp3");
        int size = get(use.group(1)).getBytes("UTF-8").length;
        // Polls up to 80 × 100 ms until the file is as long as the UTF-8 bytes of that URL's body.
        for (int i = 0; i < 80 && music.length() != size; i++) app.run(100);
        assertEquals(size, music.length());
        // submit hands the chosen music back and finishes the browser.
        bridge.getClass().getMethod("submit", String.class, String.class).invoke(bridge, use.group(1), use.group(2));
        app.run(300);
        assertTrue(web.isFinishing());
        // The browser's result is replayed into the recorder by hand.
        shadowOf(rec).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        // A long enough take: confirm, and the recorder completes with a video file.
        recorder.onRecordProgress(6000);
        assertTrue(view(rec, R.id.btn_confirm).isEnabled());
        click(rec, R.id.btn_confirm);
        File video = new File(CommonUtils.getAppDirectory(rec) + "smallvideo/full/take.mp4");
        video.getParentFile().mkdirs();
        // A 2048-byte file is written where the completion result points, so the path passed on
        // names a real file.
        Files.write(video.toPath(), new byte[2048]);
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = video.getPath();
        // The cover path only swaps the extension; no cover file is written.
        result.coverPath = video.getPath().replace(".mp4", ".jpg");
        recorder.onRecordComplete(result);
        Activity publish = app.runUntil(VideoPublishActivity.class, 8000);
        assertTrue(String.valueOf(publish), publish instanceof VideoPublishActivity);
        // Publishing receives the music id from the page and the recorded file's path as extras.
        assertEquals(use.group(2), publish.getIntent().getStringExtra("mBGMId"));
        assertEquals(video.getPath(), publish.getIntent().getStringExtra("key_video_editer_path"));
    }

    @Test
    public void deniedCameraIsToasted() throws Exception {
        Activity rec = openRecorder(this);
        // 1 denies the camera in both the shadow and the result array.
        answerPermissions(rec, 1);
        assertEquals(rec.getString(R.string.camera_pession), toast());
    }

    /** From the main screen: the centre "+", then 视频. */
    static Activity openRecorder(AppTest test) throws Exception {
        test.startLoggedIn();
        view(test.app.current(), R.id.part_center).performClick();
        test.app.run(200);
        // The centre button opens a dialog, and its video item starts the recorder.
        ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
        Activity rec = test.app.runUntil(VideoRecordActivity.class, 8000);
        assertTrue(String.valueOf(rec), rec instanceof VideoRecordActivity);
        return rec;
    }

    /** Answers the screen's permission request: all granted, or the camera (1) denied. */
    private void answerPermissions(Activity rec, int denyCamera) throws Exception {
        // The screen asks through a fragment tagged "PermissionRequest", so the test must call
        // that fragment's callback itself.
        Fragment asked = rec.getFragmentManager().findFragmentByTag("PermissionRequest");
        assertNotNull("no permission request", asked);
        shadowOf(rec.getApplication()).grantPermissions(CAMERA_AUDIO_STORAGE);
        // The shadow's permission state is set to agree with the result array passed below.
        if (denyCamera == 1) shadowOf(rec.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // -denyCamera makes the camera's result 0 (granted) or -1 (denied); the other three are
        // always granted.
        asked.onRequestPermissionsResult(0x5e, CAMERA_AUDIO_STORAGE, new int[]{-denyCamera, 0, 0, 0});
        app.run(200);
    }

    private void click(Activity a, int id) throws Exception {
        view(a, id).performClick();
        app.run(200);
    }

    private static int drawable(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object recorderField(String name) throws Exception {
        Field f = TXUGCRecord.class.getDeclaredField(name);
        f.setAccessible(true);
        // The field is read from the instance that getInstance(null) returns, which is the one the
        // listener test drives.
        return f.get(TXUGCRecord.getInstance(null));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body and decodes it as UTF-8.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
