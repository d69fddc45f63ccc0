/*
 * Runs the comment sheet of the first feed video against the local server through the app's real
 * screens. openSheet must come first, because videoId reads the video from the sheet's fragment
 * and send taps views inside the sheet. Comments are seeded directly through DiscussActionImpl,
 * checked on screen after a refresh or a pull-up, and then checked again on the server. send
 * drives the shared input dialog both for new comments and for replies.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.api.DiscussActionImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.telderex.phonelive.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17: the comment sheet of a feed video: pages, post, reply, like; an empty comment is refused. */
public class CommentTest extends VideoJobs {

    /** Opens the comment sheet of the feed's first video; returns the sheet's window. */
    private View openSheet(Activity main) throws Exception {
        click(row(decor(main), 0).findViewById(R.id.pl_lin));
        app.run(1500);
        return dialog(main, "pinglun");
    }

    /**
     * Taps the view that opens the input dialog, then takes the newest dialog as that input. It
     * fills R.id.et, submits with R.id.button and waits 1500 ms for the request and the list
     * update.
     */
    private void send(View sheetOrRow, int id, String text) throws Exception {
        click(sheetOrRow.findViewById(id));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et)).setText(text);
        click(input.findViewById(R.id.button));
        app.run(1500);
    }

    private static String videoId(Activity main) {
        // The "pinglun" fragment carries the video in its "data" argument, so this only works
        // while the sheet is open.
        VideoBean.Item video = fragment(main, "pinglun").getArguments().getParcelable("data");
        return video.getId();
    }

    @Test
    public void pagesThenPostReplyAndLikeAComment() throws Exception {
        String[] author = register(newPhone(), "123456");
        addVideo(author[1], "评论测试视频", "1", "");
        startLoggedIn();
        Activity main = app.current();
        app.run(1500);
        View sheet = openSheet(main);
        // more than a page (20): a pull-up on the sheet loads the next page
        for (int i = 1; i <= 21; i++) new DiscussActionImpl().sendComment(videoId(main), "0", "第" + i + "条").blockingFirst();
        SmartRefreshLayout refresh = sheet.findViewById(R.id.refresh);
        // The sheet loaded before the 21 comments existed, so a refresh is needed to reload page 1
        // from the server.
        refresh.autoRefresh();
        app.run(1500);
        RecyclerView rv = find(sheet, RecyclerView.class);
        // 21 comments against a page of 20: only page 1 shows, and the 21st comes with page 2.
        assertEquals(20, rv.getAdapter().getItemCount());
        // The list must sit at its last row, or the drag below would scroll it instead of loading
        // more.
        rv.scrollToPosition(19);
        app.run(300);
        long t = SystemClock.uptimeMillis();
        // Down at y=600, then moves to 550 and 100, then up. This is a 500 px upward drag straight
        // into the refresh layout, which makes it load the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 550}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.onTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        app.run(1500);
        assertEquals(21, rv.getAdapter().getItemCount());
        // Row 20 holding the first comment sent shows the list runs newest first, with page 2
        // holding the oldest.
        assertEquals("第1条", texts(row(sheet, 20)).get(1));
        // Back to the top, so that rows 0 and 1 are the newest comments for the posting steps.
        rv.scrollToPosition(0);

        send(sheet, R.id.tv, "第一条评论");
        assertEquals("评论成功", toast());
        // Row 0 is now the just-posted comment. Replying to it puts the reply at row 0 and pushes
        // the original to row 1, which is the row that gets liked.
        send(row(sheet, 0), R.id.content, "回复一下");
        click(row(sheet, 1).findViewById(R.id.heart_lin));
        app.run(1500);
        // The reply row quotes the replied-to author's name (row 1's first text) and that
        // comment's content.
        assertTrue(texts(row(sheet, 0)).toString(), texts(row(sheet, 0)).contains("@" + texts(row(sheet, 1)).get(0) + "：第一条评论"));
        assertEquals("1", texts(row(sheet, 1)).get(texts(row(sheet, 1)).size() - 1));

        // Page 1 from the server must agree with the screen: the reply is first and links to the
        // original, and the original has one like that belongs to this user.
        List<PingLunBean.Item> list = new DiscussActionImpl().loadComments(videoId(main), 1).blockingFirst().getData().getList();
        assertEquals("回复一下", list.get(0).getContent());
        assertEquals("第一条评论", list.get(0).getTo_discuss_info().getContent());
        assertEquals(1, list.get(1).getIs_like());
        assertEquals(1, list.get(1).getLike_num());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        String[] author = register(newPhone(), "123456");
        addVideo(author[1], "空评论视频", "1", "");
        startLoggedIn();
        Activity main = app.current();
        app.run(1500);
        View sheet = openSheet(main);
        // The server count is taken before and after, so a refused empty post must not create
        // anything.
        int before = new DiscussActionImpl().loadComments(videoId(main), 1).blockingFirst().getData().getList().size();
        send(sheet, R.id.tv, "");
        assertEquals("内容不能为空", toast());
        assertEquals(before, new DiscussActionImpl().loadComments(videoId(main), 1).blockingFirst().getData().getList().size());
    }
}
