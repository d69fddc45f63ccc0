/*
 * Imports a clip on the record screen and follows it through publishing. openPublish grants the
 * needed permissions, clears the location properties, answers the content picker with a 4096-byte
 * clip file and waits for the publish screen. pickFirstTag opens the tag screen, picks the first
 * tag and feeds that screen's result back to publishing by hand. The first test publishes and then
 * checks the stored video, its uploaded bytes and its place in the feed through the app's api
 * classes. The second test checks that the description, the tag and the length are validated in
 * that order.
 */
package com.telderex.phonelive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MarkActivity;
import com.telderex.phonelive.activity.VideoPublishActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.api.VideoListApi;
import com.telderex.phonelive.mvp.api.VideoRecommendModel;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.weight.RangeSliderViewContainer;
import com.telderex.phonelive.weight.TopView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: a video imported on the record screen is edited, generated, uploaded and published. */
public class VideoPublishTest extends AppTest {

    @Test
    public void importedVideoIsPublished() throws Exception {
        Activity publish = openPublish();
        type(publish, R.id.video_title, "海边的日落");
        pickFirstTag(publish);
        publishClick(publish);
        // Waits up to 50 × 200 ms = 10 s for the publish screen to finish after its upload.
        for (int i = 0; i < 50 && !publish.isFinishing(); i++) app.run(200);
        assertEquals("发布成功", toast());
        assertTrue(app.runUntil(MainActivity.class, 8000) instanceof MainActivity);

        // My videos and the feed list it; the uploaded file is on the server.
        VideoBean.Item mine = new VideoRecommendModel().loadVideo(1).blockingFirst().getData().getData().get(0);
        assertEquals("海边的日落", mine.getInfo());
        // The city is the province and the city joined by an underscore, which works only because
        // openPublish cleared the location properties.
        assertEquals("广东省_深圳市", mine.getCity());
        // The cover is derived from the video URL with a frame suffix, not from a separate cover
        // upload.
        assertEquals(mine.getVideo_url() + "?vframe/jpg/offset/0", mine.getBg_img());
        try (InputStream in = new URL(mine.getVideo_url()).openStream()) {
            // The server must hold exactly the bytes that were picked.
            assertArrayEquals(CLIP, in.readAllBytes());
        }
        List<VideoBean.Item> feed = new VideoListApi().requestVideoList(1, "").blockingFirst().getData().getData();
        boolean inFeed = false;
        // The whole first page is scanned, and ids are compared with equals.
        for (VideoBean.Item v : feed) inFeed |= v.getId().equals(mine.getId());
        assertTrue(inFeed);
    }

    @Test
    public void publishChecksDescriptionTagAndLength() throws Exception {
        Activity publish = openPublish();
        // Each click reports only the first check that fails: with nothing filled in, the missing
        // description comes first.
        publishClick(publish);
        assertEquals("请输入视屏简介", toast());
        // Any non-empty title passes the description check, so the next click stops at the tag.
        type(publish, R.id.video_title, "太短了");
        publishClick(publish);
        assertEquals("请选择视频标签", toast());
        pickFirstTag(publish);
        // Drag the range's right handle to the far left: the cut shrinks to its 1 s floor.
        ViewGroup slider = findSlider((ViewGroup) view(publish, R.id.editer_video_progress_view));
        long t = SystemClock.uptimeMillis();
        // Child index 2 is taken as the right handle; a single ACTION_UP at x 0 is sent, with down
        // time and event time both t.
        slider.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 10, 0));
        publishClick(publish);
        // The 1 s cut is under the 5 s limit, so publishing is refused.
        assertEquals("视频长度不能小于5秒", toast());
        // A failed check leaves the publish screen open.
        assertFalse(publish.isFinishing());
    }

    /**
     * The clip is 4096 zero bytes; it is written as the picked file and compared against the
     * upload.
     */
    private static final byte[] CLIP = new byte[4096];

    /** Record screen, 本地上传, the picker answers with a clip file; pre-process then opens publishing. */
    private Activity openPublish() throws Exception {
        // Camera, audio and storage are granted up front along with location, so the recorder
        // opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VideoRecordTest.CAMERA_AUDIO_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The location stand-in answers its default place.
        System.clearProperty("phonelive.location.fail");
        System.clearProperty("phonelive.province");
        System.clearProperty("phonelive.city");
        Activity rec = VideoRecordTest.openRecorder(this);
        view(rec, R.id.local_select).performClick();
        app.run(200);
        // Local upload starts a GET_CONTENT picker for a result; the test takes that intent and
        // answers it itself.
        Intent pick = shadowOf(rec).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File clip = new File(CommonUtils.getAppDirectory(rec), "DCIM/clip.mp4");
        // The parent DCIM directory is created before the clip file is written into it.
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), CLIP);
        // Returns the clip as a file Uri with RESULT_OK, which starts pre-processing and then the
        // publish screen.
        shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Activity publish = app.runUntil(VideoPublishActivity.class, 8000);
        // On failure, the message shows which activity was current instead.
        assertTrue(String.valueOf(publish), publish instanceof VideoPublishActivity);
        return publish;
    }

    /** The tag screen: first tag, 确定, its result back to the publish screen. */
    private void pickFirstTag(Activity publish) throws Exception {
        view(publish, R.id.bq_rel).performClick();
        Activity mark = app.runUntil(MarkActivity.class, 8000);
        RecyclerView tags = mark.findViewById(R.id.recycle);
        // The same forced 720 by 1280 layout as elsewhere, so the first tag's holder exists.
        tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 720, 1280);
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt).performClick();
        ((TopView) mark.findViewById(R.id.top_layout)).getRightView().performClick();
        app.run(200);
        // The tag screen's own launch intent identifies the request, and its result code and data
        // are replayed into publishing.
        shadowOf(publish).receiveResult(mark.getIntent(), shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        // Waits until publishing is the current screen again before the test goes on.
        app.runUntil(VideoPublishActivity.class, 8000);
    }

    private void publishClick(Activity publish) throws Exception {
        ((TopView) publish.findViewById(R.id.top_layout)).getRightView().performClick();
        app.run(200);
    }

    /**
     * Only direct children are searched; the AssertionError fails the test with a plain message
     * instead of a later NullPointerException.
     */
    private static ViewGroup findSlider(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RangeSliderViewContainer) return (ViewGroup) parent.getChildAt(i);
        }
        throw new AssertionError("no range slider");
    }
}
