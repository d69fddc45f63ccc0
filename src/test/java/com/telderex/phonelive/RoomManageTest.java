/*
 * Covers live room management from both sides. In the first case the anchor goes live and a
 * registered viewer joins the room's IM group. manage() then drives the anchor's user card to
 * mute, unmute, grant admin, open and empty the admin list, and kick. Each step is confirmed by
 * the viewer's IM notice or a server reply. In the second case the app is a viewer in another
 * anchor's room: it is made admin, kicks a fellow viewer from that viewer's card, is muted and
 * fails to chat, and is finally kicked, which must close the room screen.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.phonelive.activity.AdminListActivity;
import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.adapter.LiveMainAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 34: room management: kick, mute and unmute, set and remove admin, the admin list; the affected user's app reacts. */
public class RoomManageTest extends AnchorJobs {

    @Test
    public void anchorMutesSetsAdminAndKicksAViewer() throws Exception {
        Activity anchor = goLive();
        pushBegins(anchor);
        String[] fan = register(newPhone(), "123456");
        // The play request registers the viewer in the room, so it can appear in the anchor's top
        // list that manage() clicks.
        api(fan[1], "index/v1.Live/getPlay", "room_id", user[0], "type_value", "");
        String fanIm = imLogin(fan);
        // The IM group name is the room id with a live_ prefix, and the room id is the anchor's
        // user id.
        String room = "live_" + user[0];
        im("join", "session", fanIm, "group", room);
        // mute: the viewer gets the notice and can no longer speak; unmute lets it speak again
        manage(anchor, R.id.jinyan_txt, "禁言");
        assertNotNull(imWait(fanIm, "被禁言"));
        // While the viewer is muted, the IM server refuses its message with code 10016. After
        // unmute the same send returns 0.
        assertEquals(10016, im("send", "session", fanIm, "group", room, "text", "{}").get("code").getAsInt());
        manage(anchor, R.id.jinyan_txt, "取消禁言");
        assertNotNull(imWait(fanIm, "被解除禁言"));
        assertEquals(0, im("send", "session", fanIm, "group", room, "text", "{}").get("code").getAsInt());
        // admin: set, listed, removed from the list
        manage(anchor, R.id.setguanli_txt, "设为管理员");
        assertNotNull(imWait(fanIm, "被设为管理员"));
        manage(anchor, R.id.guanlilist_txt, "管理员列表");
        Activity admins = app.runUntil(AdminListActivity.class, 5000);
        // The admin list loads asynchronously, so this runs the app for up to 8 s until the header
        // shows one admin.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !AppRunner.texts(admins).contains("管理员(1)"); ) app.run(100);
        assertTrue(AppRunner.texts(admins).contains("管理员(1)"));
        RecyclerView list = view(admins, R.id.recycleview);
        // Deletes the only admin row and then confirms in the dialog. The header must then drop to
        // zero.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !AppRunner.texts(admins).contains("管理员(0)"); ) app.run(100);
        assertTrue(AppRunner.texts(admins).contains("管理员(0)"));
        assertNotNull(imWait(fanIm, "管理员身份已被取消"));
        // Closing the list brings the anchor's room back to the front so manage() can find its top
        // list again.
        admins.finish();
        app.run(300);
        // kick: the viewer's notice, and the server keeps it out
        manage(anchor, R.id.tiren_txt, "踢人");
        assertNotNull(imWait(fanIm, "被踢出了直播间"));
        // The server now refuses a new play request from the kicked viewer with this message.
        assertEquals("您已被踢出该直播间", api(fan[1], "index/v1.Live/getPlay", "room_id", user[0], "type_value", "").get("msg").getAsString());
    }

    @Test
    public void theAffectedViewersAppIsMutedThenLeaves() throws Exception {
        String[] anchor = otherAnchorLive();
        // two viewers already in: the room sorts ahead of quieter ones in the live list
        String[][] fans = {register(newPhone(), "123456"), register(newPhone(), "123456")};
        for (String[] fan : fans) api(fan[1], "index/v1.Live/getPlay", "room_id", anchor[0], "type_value", "");
        user = startLoggedIn();
        Activity room = enterRoom(anchor);
        // made a room admin, the viewer kicks another viewer from its card
        api(anchor[1], "index/v1.live/setRoomAdmin", "user_id", user[0], "tag", "1");
        waitToast("您已被主播设为管理员");
        RecyclerView top = view(room, R.id.recycle_in_user);
        // Measuring and laying out the list binds its rows, so findViewHolderForAdapterPosition
        // returns holders instead of null.
        top.measure(0, 0);
        top.layout(0, 0, 600, 100);
        // The adapter's items field is read by reflection to find the position whose id matches
        // the first fan; only that row is clicked.
        java.util.List<?> viewers = (java.util.List<?>) field(top.getAdapter(), "items");
        for (int i = 0; i < viewers.size(); i++) {
            if (fans[0][0].equals(field(viewers.get(i), "id"))) top.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !dialogTexts().contains("主页"); ) app.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.seting_btn).performClick();
        app.run(300);
        DialogFragment settings = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("GuanLiYuanFragment");
        settings.getDialog().findViewById(R.id.tiren_txt).performClick();
        // The expected toast names the kicked viewer by the nickname the server returns for it.
        waitToast("已将" + api(fans[0][1], "index/v1.User/index").getAsJsonObject("data").get("nickname").getAsString() + "踢出直播间");
        // Mutes the app user through the anchor's session. The app learns of this and shows the
        // mute toast.
        api(anchor[1], "index/v1.live/setMsgAllow", "room_id", anchor[0], "user_id", user[0], "tag", "1");
        waitToast("您已被管理员禁言");
        // the harmless mistake: a muted viewer tries to chat
        view(room, R.id.chat_Txt_2).performClick();
        app.run(200);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et)).setText("大家好");
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        waitToast("您已被禁言");
        // A server kick of the app user must close the room and leave a different screen in front.
        api(anchor[1], "index/v1.live/kick", "room_id", anchor[0], "user_id", user[0]);
        waitToast("您已被管理员踢出房间");
        app.run(1500);
        // Either finishing or destroyed is accepted, depending on how far closing has gone after
        // the 1.5 s run.
        assertTrue(room.isFinishing() || room.isDestroyed());
        assertFalse(app.current() instanceof AudienceLiveActivity);
    }

    /** The viewer in the anchor's top list -> the user card -> settings -> the action with that label. */
    private void manage(Activity anchor, int action, String label) throws Exception {
        RecyclerView top = view(anchor, R.id.recycle_in_user);
        // Waits up to 10 s for the top list to have an adapter with at least one viewer. Only the
        // first row is acted on, so the target must be listed first.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (top.getAdapter() == null || top.getAdapter().getItemCount() == 0); ) app.run(200);
        top.measure(0, 0);
        top.layout(0, 0, 600, 100);
        top.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The user card dialog is recognised by the 主页 label among the dialog texts. seting_btn
        // then opens the settings dialog fragment.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !dialogTexts().contains("主页"); ) app.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.seting_btn).performClick();
        app.run(300);
        DialogFragment settings = (DialogFragment) ((FragmentActivity) anchor).getSupportFragmentManager().findFragmentByTag("GuanLiYuanFragment");
        TextView button = settings.getDialog().findViewById(action);
        // Checking the label first confirms the button shows the expected action, for example 取消禁言
        // after a mute, before it is clicked.
        assertEquals(label, button.getText().toString());
        button.performClick();
        app.run(200);
    }

    /** 直播 tab -> the anchor's row -> the audience room. */
    private Activity enterRoom(String[] anchor) throws Exception {
        // The anchor's nickname, fetched from the server, identifies its row in the live list.
        String nick = api(anchor[1], "index/v1.User/index").getAsJsonObject("data").get("nickname").getAsString();
        Activity main = app.current();
        view(main, R.id.part_2).performClick();
        app.run(2000);
        RecyclerView list = liveList(main.getWindow().getDecorView());
        list.measure(0, 0);
        // A tall layout binds as many rows as fit. Rows left unbound return a null holder and are
        // skipped.
        list.layout(0, 0, 720, 8000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView name = h == null ? null : h.itemView.findViewById(R.id.name);
            if (name != null && nick.equals(name.getText().toString())) {
                h.itemView.findViewById(R.id.lin_all).performClick();
                break;
            }
        }
        Activity room = app.runUntil(AudienceLiveActivity.class, 8000);
        assertTrue(String.valueOf(room), room instanceof AudienceLiveActivity);
        // Waits up to 10 s until the room's texts include the entry notice, which shows the room
        // has been joined.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !AppRunner.texts(room).toString().contains("进入直播间"); ) app.run(200);
        return room;
    }

    /**
     * Depth-first search of the view tree for the RecyclerView backed by LiveMainAdapter. It
     * returns null if there is none.
     */
    private static RecyclerView liveList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof LiveMainAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = liveList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private void waitToast(String text) throws Exception {
        // Runs the app in 200 ms steps for up to 10 s until the latest toast equals text. The
        // assertion after the loop reports the last toast on timeout.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !text.equals(toast()); ) app.run(200);
        assertEquals(text, toast());
    }
}
