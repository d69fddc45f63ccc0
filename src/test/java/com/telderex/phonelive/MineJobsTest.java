/*
 * Covers the interest tags and the fans, follows, favourites, videos and messages screens of 我的.
 * Each test first builds its data on the server: it registers users, publishes videos through the
 * app's api classes, and follows and collects under another user's token with as(...). It then
 * starts the app, opens a screen and taps list rows. Results are checked on screen and again by
 * reading the server back through the same api classes. open, item and fragment do the navigation,
 * row binding and nested fragment lookup that every test shares.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MarkActivity;
import com.telderex.phonelive.activity.MessageDetailActivity;
import com.telderex.phonelive.activity.MineFansActivity;
import com.telderex.phonelive.activity.MyMessageActivity;
import com.telderex.phonelive.activity.MyVideoActivity;
import com.telderex.phonelive.activity.ShouCangGzActivity;
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.fragment.MyGuanZhuFragment;
import com.telderex.phonelive.fragment.MyShouCangFragment;
import com.telderex.phonelive.fragment.OneFragment;
import com.telderex.phonelive.fragment.TuiJianFragment;
import com.telderex.phonelive.mvp.api.DiscussActionImpl;
import com.telderex.phonelive.mvp.api.FansApi;
import com.telderex.phonelive.mvp.api.FollowApi;
import com.telderex.phonelive.mvp.api.NoticeApi;
import com.telderex.phonelive.mvp.api.UserApi2;
import com.telderex.phonelive.mvp.api.VideoPublishImpl;
import com.telderex.phonelive.mvp.api.VideoRecommendModel;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 46-50: interest tags, and the 我的 page's fans, follows/favourites, my videos and messages. */
public class MineJobsTest extends AppTest {

    /** Publishes a video through the publish page's api class; returns its id. */
    static String publish(String token, String info) throws Exception {
        // Both the upload and the read-back run under the given token. The returned id is the
        // first item on page 1 of loadVideo, so the caller gets the new video only if it is listed
        // first there.
        return as(token, () -> {
            new VideoPublishImpl().submitUpload(info, server.getBaseUrl() + "files/img/type_1.png",
                    server.getBaseUrl() + "files/video/1.mp4", "1", "{}", "", "").blockingFirst();
            return new VideoRecommendModel().loadVideo(1).blockingFirst().getData().getData().get(0).getId();
        });
    }

    /** Starts the app logged in as this user and opens the 我的 tab. */
    Activity startAsOnMine(String[] user) throws Exception {
        // The current version code and the user's id and token are stored before startLauncher, so
        // the app starts as this user with that version already recorded.
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        AppPrefs.getInstance().saveUser(user[0], user[1]);
        app.startLauncher();
        Activity main = app.runUntil(MainActivity.class, 8000);
        view(main, R.id.part_4).performClick();
        app.run(500);
        return main;
    }

    Activity open(Activity from, int id, Class<?> screen) throws Exception {
        view(from, id).performClick();
        // After a timeout, runUntil can return some other activity; the assert message then shows
        // what was current.
        Activity a = app.runUntil(screen, 8000);
        assertTrue(String.valueOf(a), screen.isInstance(a));
        // The extra 1500 ms lets the screen's first network load arrive before the caller reads
        // its lists.
        app.run(1500);
        return a;
    }

    static View item(RecyclerView list, int position, int id) {
        // The list is measured and laid out at 720x1280 by hand so the adapter binds the rows in
        // view. findViewHolderForAdapterPosition gives null for rows outside that area, so
        // position must fall on the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row rather than a child view.
        return id == 0 ? row : row.findViewById(id);
    }

    static Fragment fragment(Activity a, Class<?> cls) {
        return find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), cls);
    }

    private static Fragment find(List<Fragment> list, Class<?> cls) {
        for (Fragment f : list) {
            // A fragment that does not match has its child fragments searched in turn, so pages
            // held inside another fragment's pager are found too; the result is null when nothing
            // matches.
            Fragment in = cls.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), cls);
            if (in != null) return in;
        }
        return null;
    }

    /**
     * Set by openTagPicker and used afterwards to hand the picker's result back to the main
     * screen.
     */
    private Activity main;

    /** 首页 twice -> 推荐 page -> its tag header opens the tag picker. */
    Activity openTagPicker() throws Exception {
        startLoggedIn();
        main = app.current();
        view(main, R.id.part_1).performClick();
        app.run(300);
        view(main, R.id.part_1).performClick();
        app.run(500);
        ((ViewGroup) fragment(main, OneFragment.class).getView().findViewById(R.id.indicator)).getChildAt(1).performClick();
        // Child 1 of the indicator selects the second page. The 2000 ms run lets TuiJianFragment
        // load before its header is looked up.
        app.run(2000);
        fragment(main, TuiJianFragment.class).getView().findViewById(R.id.step_rel).performClick();
        Activity mark = app.runUntil(MarkActivity.class, 8000);
        assertTrue(String.valueOf(mark), mark instanceof MarkActivity);
        return mark;
    }

    @Test
    public void interestTagsAreSavedAsLikeTag() throws Exception {
        Activity mark = openTagPicker();
        RecyclerView grid = view(mark, R.id.recycle);
        // Positions 0, 4 and 2 are tapped in that order; the expected like_tag "1,5,3" is each
        // position plus one, kept in tap order.
        for (int position : new int[]{0, 4, 2}) {
            item(grid, position, 0).performClick();
        }
        view(mark, R.id.right_txt).performClick();
        app.run(3000);
        assertTrue(mark.isFinishing());
        assertEquals("1,5,3", new UserApi2().requestUserInfo().blockingFirst().getData().getLike_tag());
        // The picker's result goes back to the 推荐 page, whose header then names the chosen tags.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        // The result is handed back by hand from the shadows: the intent main started for a
        // result, plus the picker's result code and data. The 1500 ms run lets the 推荐 page redraw
        // its header.
        app.run(1500);
        // texts gathers the strings shown on the screen; all three chosen tag names must be among
        // them.
        assertTrue(AppRunner.texts(main).containsAll(java.util.Arrays.asList("搞笑", "旅行", "舞蹈")));
    }

    @Test
    public void tagPickerWantsOneToThreeTags() throws Exception {
        Activity mark = openTagPicker();
        // Saving with nothing chosen must only show the toast and leave the picker open.
        view(mark, R.id.right_txt).performClick();
        assertEquals("请至少选择一个标签", toast());
        RecyclerView grid = view(mark, R.id.recycle);
        // Taps positions 0 to 3; the fourth tap is refused with a toast and the counter stays at
        // 3/3.
        for (int position = 0; position < 4; position++) {
            item(grid, position, 0).performClick();
        }
        assertEquals("最多只能选三个标签", toast());
        assertTrue(AppRunner.texts(mark).contains("3/3"));
    }

    @Test
    public void myFansFollowBack() throws Exception {
        String[] me = register(newPhone(), "123456");
        String[] fan = register(newPhone(), "123456");
        // The fan follows me under the fan's own token, so the fan is expected as the first row of
        // me's fans list.
        as(fan[1], () -> new FansApi().requestFollow(me[0], "1").blockingFirst());
        Activity fans = open(startAsOnMine(me), R.id.fans_layout, MineFansActivity.class);
        RecyclerView list = view(fans, R.id.recycleview);
        // This row uses a full-width colon in "ID：", unlike the "ID:" that MineTest expects on the
        // 我的 header.
        assertEquals("ID：" + fan[0], ((android.widget.TextView) item(list, 0, R.id.the_id)).getText().toString());
        item(list, 0, R.id.right_img).performClick();
        app.run(2000);
        // The follow list is read from the server rather than from the button, so the assert shows
        // that the tap reached the server.
        GaunZhuBean follows = new FollowApi().requestFollowList(1).blockingFirst().getData();
        assertEquals(fan[0], follows.getFollow().get(0).getId());
        // The button toggles: a second tap unfollows.
        item(list, 0, R.id.right_img).performClick();
        app.run(2000);
        assertTrue(new FollowApi().requestFollowList(1).blockingFirst().getData().getFollow().isEmpty());
    }

    @Test
    public void myFollowsUnfollowAndFavouritesPlay() throws Exception {
        String[] me = register(newPhone(), "123456");
        String[] idol = register(newPhone(), "123456");
        String video = publish(idol[1], "收藏的视频");
        as(me[1], () -> new FansApi().requestFollow(idol[0], "1").blockingFirst());
        // The favourites tab is later expected to play this video, so this call under me's token
        // is what makes me collect it.
        as(me[1], () -> new DiscussActionImpl().cancelFollow(video, "collect").blockingFirst());
        Activity page = open(startAsOnMine(me), R.id.gzsc_lin, ShouCangGzActivity.class);
        View follows = fragment(page, MyGuanZhuFragment.class).getView();
        // Unfollowing the only followed user must both show the empty view and leave the server's
        // follow list empty.
        item((RecyclerView) follows.findViewById(R.id.recycle), 0, R.id.right_img).performClick();
        app.run(2000);
        assertEquals(View.VISIBLE, follows.findViewById(R.id.lin_nodata).getVisibility());
        assertTrue(new FollowApi().requestFollowList(1).blockingFirst().getData().getFollow().isEmpty());

        // part_2 here is ShouCangGzActivity's own second tab, the favourites page; the 2000 ms run
        // lets MyShouCangFragment load its list.
        view(page, R.id.part_2).performClick();
        app.run(2000);
        View favourites = fragment(page, MyShouCangFragment.class).getView();
        item((RecyclerView) favourites.findViewById(R.id.recycle), 0, R.id.fram).performClick();
        Activity player = app.runUntil(VideoPlayActivity.class, 8000);
        assertTrue(String.valueOf(player), player instanceof VideoPlayActivity);
        assertTrue(AppRunner.texts(player).toString(), AppRunner.texts(player).toString().contains("收藏的视频"));
    }

    @Test
    public void myVideosOpenThePlayer() throws Exception {
        String[] me = register(newPhone(), "123456");
        publish(me[1], "我发布的视频");
        Activity mine = open(startAsOnMine(me), R.id.shipin_lin, MyVideoActivity.class);
        assertTrue(AppRunner.texts(mine).contains("我发布的视频"));
        item((RecyclerView) view(mine, R.id.recycleview), 0, R.id.lin).performClick();
        Activity player = app.runUntil(VideoPlayActivity.class, 8000);
        assertTrue(String.valueOf(player), player instanceof VideoPlayActivity);
        assertTrue(AppRunner.texts(player).toString(), AppRunner.texts(player).toString().contains("我发布的视频"));
    }

    @Test
    public void messagesCountsMarkReadAndDetails() throws Exception {
        String[] me = register(newPhone(), "123456");
        String[] fan = register(newPhone(), "123456");
        String video = publish(me[1], "被收藏的视频");
        as(fan[1], () -> new FansApi().requestFollow(me[0], "1").blockingFirst());
        as(fan[1], () -> new DiscussActionImpl().cancelFollow(video, "collect").blockingFirst());
        Activity main = startAsOnMine(me);
        Activity messages = open(main, R.id.message_layout, MyMessageActivity.class);
        List<String> texts = AppRunner.texts(messages);
        // The test expects four "+1" badges and four of today's MM-dd dates, one per category:
        // official, system, follow and collect. These are the four counts that are summed after
        // the read-all.
        assertEquals(texts.toString(), 4, java.util.Collections.frequency(texts, "+1"));
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        assertEquals(texts.toString(), 4, java.util.Collections.frequency(texts, today));
        // right_txt marks everything read, so the badges must go and the server's four unread
        // counts must add up to 0.
        view(messages, R.id.right_txt).performClick();
        app.run(2000);
        assertTrue(AppRunner.texts(messages).toString(), !AppRunner.texts(messages).contains("+1"));
        UnReadBean.Item unread = new NoticeApi().requestUnRead().blockingFirst().getData().getMsg();
        assertEquals(0, unread.getOfficial() + unread.getServer() + unread.getFollow() + unread.getCollect());

        // rela_1, rela_3 and rela_4 open the detail lists for official notices, follows and
        // collects. Each detail screen is finished and run 300 ms so messages is in front again
        // before the next open.
        Activity official = open(messages, R.id.rela_1, MessageDetailActivity.class);
        item((RecyclerView) view(official, R.id.recycle), 0, R.id.content).performClick();
        Activity web = app.runUntil(TheWebViewActivity.class, 8000);
        // The official notice's row must open the web view with the server's h5/notice page in its
        // "url" extra.
        assertEquals(server.getBaseUrl() + "h5/notice", web.getIntent().getStringExtra("url"));
        web.finish();
        official.finish();
        app.run(300);

        Activity followed = open(messages, R.id.rela_3, MessageDetailActivity.class);
        // Following back from the follow notice must make the fan the first of me's follows on the
        // server.
        item((RecyclerView) view(followed, R.id.recycle), 0, R.id.right_img).performClick();
        app.run(2000);
        assertEquals(fan[0], new FollowApi().requestFollowList(1).blockingFirst().getData().getFollow().get(0).getId());
        followed.finish();
        app.run(300);

        Activity collected = open(messages, R.id.rela_4, MessageDetailActivity.class);
        item((RecyclerView) view(collected, R.id.recycle), 0, R.id.txt_sc).performClick();
        // txt_sc on the collect notice must open the home page of the fan who collected, with the
        // fan's id in the "uid" extra.
        Activity home = app.runUntil(ZhuYeActivity.class, 8000);
        assertEquals(fan[0], home.getIntent().getStringExtra("uid"));
    }
}
