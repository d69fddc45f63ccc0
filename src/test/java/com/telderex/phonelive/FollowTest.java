package com.telderex.phonelive;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.GaunZhuBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: follow and unfollow a user from the app's entries; the server's lists and the open screens follow. */
public class FollowTest extends FeedBase {

    /** The ids the user follows, from the server (Fans/follow). */
    private static List<String> follows(String[] user) {
        List<String> out = new ArrayList<>();
        for (GaunZhuBean.FollowItem i : api().getFollowList(auth(user), signed("page", "1")).blockingFirst().getData().getFollow()) {
            out.add(i.getId());
        }
        return out;
    }

    /** Taps 加关注/已关注 in the profile's 更多 popup. */
    private void toggleInProfile(Activity profile) throws Exception {
        app.run(400);
        view(profile, R.id.more).performClick();
        app.run(200);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.guanzhu_layout).performClick();
    }

    @Test
    public void followFromVideoAndProfileReachesServerAndOpenPlayer() throws Exception {
        String[] author = user();
        String[] viewer = user();
        publish(author, "关注作者 " + author[0]);
        MainActivity main = startAs(viewer);
        RecyclerView feed = feedList(main, 1);
        waitFor(8000, () -> feed.getAdapter() != null && feed.getChildCount() > 0);
        int k = ids(items(feed)).indexOf(videosOf(author, author).get(0).getId());
        if (k > 0) {
            feed.smoothScrollToPosition(k);
            waitFor(8000, () -> feed.getChildAt(0).findViewById(R.id.ghuanzhu_img).getVisibility() == View.VISIBLE
                    && items(feed).get(k) == feedItem(feed));
        }
        View page = feed.getChildAt(0);
        // The "+" on the video follows its author.
        app.run(400);
        page.findViewById(R.id.ghuanzhu_img).performClick();
        waitFor(5000, () -> follows(viewer).contains(author[0]) && page.findViewById(R.id.ghuanzhu_img).getVisibility() == View.GONE);
        assertEquals(java.util.Collections.singletonList(author[0]), follows(viewer));
        assertEquals(View.GONE, page.findViewById(R.id.ghuanzhu_img).getVisibility());

        // Its author's profile -> a video of its list in the player -> the author's profile again: 更多 -> 已关注
        // unfollows, and the open player shows the "+" again; 加关注 follows and the "+" goes.
        app.run(400);
        page.findViewById(R.id.head_img).performClick();
        Activity profile = app.runUntil(ZhuYeActivity.class, 5000);
        RecyclerView grid = profile.findViewById(R.id.recycleview);
        waitFor(8000, () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        app.run(400);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.all_lin).performClick();
        Activity player = app.runUntil(VideoPlayActivity.class, 5000);
        RecyclerView pages = player.findViewById(R.id.recycler);
        waitFor(5000, () -> pages.getChildCount() > 0 && playing(pages.getChildAt(0)));
        View plus = pages.getChildAt(0).findViewById(R.id.ghuanzhu_img);
        assertEquals(View.GONE, plus.getVisibility());
        app.run(400);
        pages.getChildAt(0).findViewById(R.id.head_img).performClick();
        Activity second = app.runUntil(ZhuYeActivity.class, 5000);
        assertFalse(second == profile);
        waitFor(8000, () -> ((android.widget.TextView) view(second, R.id.id)).length() > 0);
        toggleInProfile(second);
        waitFor(5000, () -> follows(viewer).isEmpty() && plus.getVisibility() == View.VISIBLE);
        assertTrue(follows(viewer).isEmpty());
        assertEquals(View.VISIBLE, plus.getVisibility());
        toggleInProfile(second);
        waitFor(5000, () -> follows(viewer).contains(author[0]) && plus.getVisibility() == View.GONE);
        assertEquals(java.util.Collections.singletonList(author[0]), follows(viewer));
        assertEquals(View.GONE, plus.getVisibility());
    }

    private static Object feedItem(RecyclerView feed) throws Exception {
        java.lang.reflect.Field f = com.telderex.phonelive.weight.VideoInnerView.class.getDeclaredField("item");
        f.setAccessible(true);
        return f.get(feed.getChildAt(0));
    }

    @Test
    public void ownVideoHasNoFollowButton() throws Exception {
        String[] me = user();
        publish(me, "自己的视频 " + me[0]);
        RecyclerView pages = openFromMyVideos(startAs(me), 0);
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.ghuanzhu_img).getVisibility());
    }

    /** The first row of the fragment's list, once it has one. */
    private View firstRow(Activity a, Class<?> fragment, int listId) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(8000, () -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (fragment.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(listId);
            }
            if (fragment == Void.class) list[0] = a.findViewById(listId);
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() > 0;
        });
        app.run(400);
        return list[0].getChildAt(0);
    }

    private static int icon(View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.right_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void followFromSearchFansAndMessages() throws Exception {
        String[] viewer = user();
        String[] fan = user();
        String[] author = user();
        assertEquals(0, api().setFansState(auth(fan), signed("idol_user_id", viewer[0], "status", "1")).blockingFirst().getCode());
        MainActivity main = startAs(viewer);

        // Search results: follow, then unfollow the user found.
        view(main, R.id.search_img).performClick();
        Activity search = app.runUntil(com.telderex.phonelive.activity.SearchActivity.class, 5000);
        android.widget.EditText edit = view(search, R.id.search_edit);
        edit.setText(author[0]);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        View row = firstRow(search, com.telderex.phonelive.fragment.UserFragment.class, R.id.recycleview);
        row.findViewById(R.id.right_img).performClick();
        waitFor(5000, () -> follows(viewer).contains(author[0]) && icon(row) == R.mipmap.icon_has_guanzhu);
        assertEquals(R.mipmap.icon_has_guanzhu, icon(row));
        app.run(400);
        row.findViewById(R.id.right_img).performClick();
        waitFor(5000, () -> !follows(viewer).contains(author[0]) && icon(row) == R.mipmap.icon_fans_add);
        assertTrue(follows(viewer).isEmpty());
        search.finish();
        app.runUntil(MainActivity.class, 5000);

        // My fans: follow the fan back.
        view(main, R.id.part_4).performClick();
        app.run(200);
        view(main, R.id.fans_layout).performClick();
        Activity fans = app.runUntil(com.telderex.phonelive.activity.MineFansActivity.class, 5000);
        View fanRow = firstRow(fans, Void.class, R.id.recycleview);
        fanRow.findViewById(R.id.right_img).performClick();
        waitFor(5000, () -> follows(viewer).contains(fan[0]));
        assertEquals(java.util.Collections.singletonList(fan[0]), follows(viewer));
        fans.finish();
        app.runUntil(MainActivity.class, 5000);

        // 我的消息 -> 关注我的: the fan's row now shows followed; a tap unfollows.
        app.run(400);
        view(main, R.id.message_layout).performClick();
        Activity messages = app.runUntil(com.telderex.phonelive.activity.MyMessageActivity.class, 5000);
        app.run(400);
        view(messages, R.id.rela_3).performClick();
        Activity detail = app.runUntil(com.telderex.phonelive.activity.MessageDetailActivity.class, 5000);
        View msgRow = firstRow(detail, Void.class, R.id.recycle);
        assertEquals(R.mipmap.icon_fans_yes, icon(msgRow));
        msgRow.findViewById(R.id.right_img).performClick();
        waitFor(5000, () -> follows(viewer).isEmpty() && icon(msgRow) == R.mipmap.icon_fans_add);
        assertTrue(follows(viewer).isEmpty());
        assertEquals(R.mipmap.icon_fans_add, icon(msgRow));
    }

    @Test
    public void followAnchorFromTheLiveCardAndTheRoomButton() throws Exception {
        String[] anchor = user();
        String[] viewer = user();
        as(anchor, () -> new com.telderex.phonelive.mvp.api.LiveCreateImpl()
                .createLive("normal", "", "1", "", "直播 " + anchor[0], "").blockingFirst());
        as(anchor, () -> new com.telderex.phonelive.mvp.api.LiveRoomImpl().loadFollow("status", "ing").blockingFirst());
        MainActivity main = startAs(viewer);
        view(main, R.id.part_2).performClick();
        app.run(300);
        RecyclerView rooms = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telderex.phonelive.fragment.LiveMainFragment) rooms = f.getView().findViewById(R.id.recycle);
        }
        RecyclerView list = rooms;
        waitFor(8000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("lives");
        f.setAccessible(true);
        int pos = 1;
        for (Object live : (List<?>) f.get(list.getAdapter())) {
            if (anchor[0].equals(((com.telderex.phonelive.bean.VideoBean.LiveBean) live).getUser_id())) break;
            pos++;
        }
        list.scrollToPosition(pos);
        app.run(400);
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.lin_all).performClick();
        Activity room = app.runUntil(com.telderex.phonelive.activity.AudienceLiveActivity.class, 8000);
        app.run(1000);

        // The anchor's card: 关注 follows, 取消关注 unfollows; the room's follow icon shows each.
        view(room, R.id.head_anchor).performClick();
        waitFor(5000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gz_btn) != null);
        android.app.Dialog card = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        card.findViewById(R.id.guanzhu).performClick();
        android.widget.ImageView add = view(room, R.id.add_img);
        waitFor(5000, () -> follows(viewer).contains(anchor[0])
                && shadowOf(add.getDrawable()).getCreatedFromResId() == R.drawable.icon_live_gz_yes);
        assertEquals(java.util.Collections.singletonList(anchor[0]), follows(viewer));
        assertEquals("取消关注", ((android.widget.TextView) card.findViewById(R.id.gz_btn)).getText().toString());
        assertEquals(R.drawable.icon_live_gz_yes, shadowOf(add.getDrawable()).getCreatedFromResId());

        // The room's own button unfollows.
        app.run(400);
        add.performClick();
        waitFor(5000, () -> follows(viewer).isEmpty()
                && shadowOf(add.getDrawable()).getCreatedFromResId() == R.drawable.icon_live_gz);
        assertTrue(follows(viewer).isEmpty());
        assertEquals(R.drawable.icon_live_gz, shadowOf(add.getDrawable()).getCreatedFromResId());
        as(anchor, () -> new com.telderex.phonelive.mvp.api.LiveRoomImpl().loadStopPush().blockingFirst());
    }
}
