/*
 * Follows and unfollows users from every entry the app offers: the video page's "+", the profile's
 * 更多 popup, search results, the fans list, 关注我的 messages, and a live room's card and button. Each
 * action is confirmed against the server's follow list through follows(). Screens still open
 * underneath must update too, so after acting on a profile the test checks the player or the live
 * room it came from. tap, until and firstRow poll the app until each change shows.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.MessageDetailActivity;
import com.telderex.phonelive.activity.MineFansActivity;
import com.telderex.phonelive.activity.MyMessageActivity;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.LiveMainFragment;
import com.telderex.phonelive.fragment.UserFragment;
import com.telderex.phonelive.mvp.api.LiveCreateImpl;
import com.telderex.phonelive.mvp.api.LiveRoomImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: follow and unfollow a user from the app's entries; the server's lists and the open screens follow. */
public class FollowTest extends FeedBase {

    /** The ids the user follows, from the server (Fans/follow). */
    private static List<String> follows(String[] user) {
        List<String> out = new ArrayList<>();
        // Only page 1 is read, which is enough for the few follows each test makes.
        for (GaunZhuBean.FollowItem i : api().getFollowList(auth(user), signed("page", "1")).blockingFirst().getData().getFollow()) {
            out.add(i.getId());
        }
        return out;
    }

    /** Taps 加关注/已关注 in the profile's 更多 popup. */
    private void toggleInProfile(Activity profile) throws Exception {
        // Clears the fast-click window before the 更多 tap.
        app.run(400);
        view(profile, R.id.more).performClick();
        app.run(200);
        // The popup is not part of the activity's views, so it is reached as the application's
        // latest PopupWindow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.guanzhu_layout).performClick();
    }

    /** The first row of a list of the activity (in a fragment of the class, if given), once it has one. */
    private View firstRow(Activity a, Class<?> fragment, int id) throws Exception {
        // A one-slot array lets the lambda store the list it found.
        RecyclerView[] list = new RecyclerView[1];
        until(8000, () -> {
            // The lookup is repeated on every poll, because the list or its fragment may appear
            // only after the data loads.
            list[0] = fragment == null ? a.findViewById(id) : list((FragmentActivity) a, fragment, id);
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() > 0;
        });
        // Leaves the fast-click window behind, so that a tap on the returned row is accepted.
        app.run(400);
        return list[0].getChildAt(0);
    }

    @Test
    public void followFromVideoAndProfileReachesServerAndOpenPlayer() throws Exception {
        String[] author = user();
        String[] viewer = user();
        String info = "关注作者 " + author[0];
        publish(author, info);
        // feedPage returns the page only once it shows this info and is playing, so the taps below
        // act on the author's video.
        View page = feedPage(startAs(viewer), author, info);
        // The "+" on the video follows its author.
        tap(page.findViewById(R.id.ghuanzhu_img), () -> follows(viewer).contains(author[0])
                && page.findViewById(R.id.ghuanzhu_img).getVisibility() == View.GONE);

        // Its author's profile -> a video of its list in the player -> the author's profile again: 更多 -> 已关注
        // unfollows, and the open player shows the "+" again; there the "+" follows.
        tap(page.findViewById(R.id.head_img), () -> app.current() instanceof ZhuYeActivity);
        // The first card of the profile's video list; tapping its all_lin opens that video in a
        // new player.
        View row = firstRow(app.current(), null, R.id.recycleview);
        row.findViewById(R.id.all_lin).performClick();
        RecyclerView pages = app.runUntil(VideoPlayActivity.class, 5000).findViewById(R.id.recycler);
        until(5000, () -> pages.getChildCount() > 0 && playing(pages.getChildAt(0)));
        View plus = pages.getChildAt(0).findViewById(R.id.ghuanzhu_img);
        // The viewer already follows the author, so this player shows no "+".
        assertEquals(View.GONE, plus.getVisibility());
        tap(pages.getChildAt(0).findViewById(R.id.head_img), () -> app.current() instanceof ZhuYeActivity);
        Activity profile = app.current();
        // Waits for the profile to show its id, meaning it has loaded along with its follow state,
        // before the popup is used.
        until(8000, () -> text(profile.getWindow().getDecorView(), R.id.id).length() > 0);
        toggleInProfile(profile);
        // The unfollow must also reach the player still open underneath, whose "+" shows again.
        until(5000, () -> follows(viewer).isEmpty() && plus.getVisibility() == View.VISIBLE);
        profile.finish();
        app.runUntil(VideoPlayActivity.class, 5000);
        // Only this author is followed again, so the server's list holds exactly that one id.
        tap(plus, () -> follows(viewer).equals(Collections.singletonList(author[0])) && plus.getVisibility() == View.GONE);
    }

    @Test
    public void ownVideoHasNoFollowButton() throws Exception {
        String[] me = user();
        // The text carries the user's id so that it is unique among videos.
        publish(me, "自己的视频 " + me[0]);
        RecyclerView pages = openFromMyVideos(startAs(me), 0);
        // The viewer is the author, so the "+" is hidden on their own video.
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.ghuanzhu_img).getVisibility());
    }

    @Test
    public void followFromSearchFansAndMessages() throws Exception {
        String[] viewer = user();
        String[] fan = user();
        String[] author = user();
        // The fan follows the viewer first, so the viewer has one fan to follow back and one 关注我的
        // message.
        assertEquals(0, api().setFansState(auth(fan), signed("idol_user_id", viewer[0], "status", "1")).blockingFirst().getCode());
        MainActivity main = startAs(viewer);

        // Search results: follow, then unfollow the user found.
        view(main, R.id.search_img).performClick();
        Activity search = app.runUntil(SearchActivity.class, 5000);
        EditText edit = view(search, R.id.search_edit);
        // Searching by the author's id, submitted with the IME done action, finds that user in
        // UserFragment's list.
        edit.setText(author[0]);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View row = firstRow(search, UserFragment.class, R.id.recycleview);
        // Each tap of the row's button toggles the follow; both the server list and the row's icon
        // must change.
        tap(row.findViewById(R.id.right_img), () -> follows(viewer).contains(author[0])
                && icon(row, R.id.right_img) == R.mipmap.icon_has_guanzhu);
        tap(row.findViewById(R.id.right_img), () -> follows(viewer).isEmpty()
                && icon(row, R.id.right_img) == R.mipmap.icon_fans_add);
        // Finishing the search screen returns to the main screen before the 我的 tab is used.
        search.finish();
        app.runUntil(MainActivity.class, 5000);

        // My fans: follow the fan back.
        view(main, R.id.part_4).performClick();
        app.run(200);
        view(main, R.id.fans_layout).performClick();
        Activity fans = app.runUntil(MineFansActivity.class, 5000);
        // The first row of the fans list is the fan, and following back leaves exactly the fan in
        // the viewer's follow list.
        tap(firstRow(fans, null, R.id.recycleview).findViewById(R.id.right_img),
                () -> follows(viewer).equals(Collections.singletonList(fan[0])));
        fans.finish();
        app.runUntil(MainActivity.class, 5000);

        // 我的消息 -> 关注我的: the fan's row now shows followed; a tap unfollows.
        app.run(400);
        view(main, R.id.message_layout).performClick();
        Activity messages = app.runUntil(MyMessageActivity.class, 5000);
        app.run(400);
        // rela_3 opens the 关注我的 messages.
        view(messages, R.id.rela_3).performClick();
        View msgRow = firstRow(app.runUntil(MessageDetailActivity.class, 5000), null, R.id.recycle);
        // The fan now follows and is followed, so the row shows the followed icon.
        assertEquals(R.mipmap.icon_fans_yes, icon(msgRow, R.id.right_img));
        tap(msgRow.findViewById(R.id.right_img), () -> follows(viewer).isEmpty()
                && icon(msgRow, R.id.right_img) == R.mipmap.icon_fans_add);
    }

    @Test
    public void followAnchorFromTheLiveCardAndTheRoomButton() throws Exception {
        String[] anchor = user();
        String[] viewer = user();
        // The anchor's live is created with the anchor's token before the viewer starts, so it is
        // listed in the live tab.
        as(anchor[1], () -> new LiveCreateImpl().createLive("normal", "", "1", "", "直播 " + anchor[0], "").blockingFirst());
        as(anchor[1], () -> new LiveRoomImpl().loadFollow("status", "ing").blockingFirst());
        // The finally below stops the anchor's live even when an assertion fails.
        try {
            MainActivity main = startAs(viewer);
            view(main, R.id.part_2).performClick();
            app.run(300);
            RecyclerView rooms = list(main, LiveMainFragment.class, R.id.recycle);
            // The list is waited on until it has more than one item, because its first position
            // does not hold a live.
            until(8000, () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 1);
            // Live entries start at adapter position 1, so the search counts from 1 while walking
            // the adapter's private "lives" list.
            int pos = 1;
            for (Object live : (List<?>) field(rooms.getAdapter(), rooms.getAdapter().getClass(), "lives")) {
                if (anchor[0].equals(((VideoBean.LiveBean) live).getUser_id())) break;
                pos++;
            }
            // The row must be scrolled into view before its view holder can be found.
            rooms.scrollToPosition(pos);
            app.run(400);
            rooms.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.lin_all).performClick();
            Activity room = app.runUntil(AudienceLiveActivity.class, 8000);

            // The anchor's card: 关注 follows; the card and the room's follow icon show it.
            tap(view(room, R.id.head_anchor), () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.gz_btn) != null);
            Dialog card = ShadowDialog.getLatestDialog();
            card.findViewById(R.id.guanzhu).performClick();
            // Following from the card must change the room's own add_img icon as well.
            until(5000, () -> follows(viewer).contains(anchor[0]) && icon(room.getWindow().getDecorView(), R.id.add_img) == R.drawable.icon_live_gz_yes);
            assertEquals("取消关注", text(card.getWindow().getDecorView(), R.id.gz_btn));

            // 主页 on the card -> 更多 -> 已关注 unfollows, and the room's icon shows it; back in the room its own
            // button follows again.
            card.findViewById(R.id.zhuye_btn).performClick();
            Activity profile = app.runUntil(ZhuYeActivity.class, 5000);
            until(8000, () -> text(profile.getWindow().getDecorView(), R.id.id).length() > 0);
            toggleInProfile(profile);
            // An unfollow made from the profile must reach the live room that is still open
            // underneath.
            until(5000, () -> follows(viewer).isEmpty() && icon(room.getWindow().getDecorView(), R.id.add_img) == R.drawable.icon_live_gz);
            profile.finish();
            app.runUntil(AudienceLiveActivity.class, 5000);
            // The room's own button follows again, and the server and the icon must both show it.
            tap(view(room, R.id.add_img), () -> follows(viewer).contains(anchor[0])
                    && icon(room.getWindow().getDecorView(), R.id.add_img) == R.drawable.icon_live_gz_yes);
        } finally {
            // Stops the anchor's push so that the live does not stay open on the server.
            as(anchor[1], () -> new LiveRoomImpl().loadStopPush().blockingFirst());
        }
    }
}
