/*
 * Tests PK between the app's anchor and a second anchor who is live and logged in to IM from the
 * test. The test acts for the second anchor by posting to index/v1.Im/send with type 3 and an
 * action value, and it reads what the app sent from that anchor's IM session with imWait. The
 * first test invites, accepts, checks the other stream, name and gift score, then ends the PK; the
 * second covers a rejection each way. Replies arrive asynchronously, so every check is a polling
 * loop of 200 ms steps for up to 10 s.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 33: PK between two anchors, behind the licence check; the other anchor answers through the server's relay. */
public class PkTest extends AnchorJobs {

    @Test
    public void inviteAcceptScoreAndEnd() throws Exception {
        String[] other = otherAnchorLive();
        String otherIm = imLogin(other);
        Activity anchor = goLive();
        // The push must already have begun before pk_img is used to invite.
        pushBegins(anchor);
        invite(anchor, other[0]);
        assertNotNull(imWait(otherIm, "向你发起PK邀请"));
        // the other anchor accepts; the app starts the PK and plays the other stream beside its own
        api(other[1], "index/v1.Im/send", "to_uid", user[0], "type", "3", "action", "2");
        // fram_other_out holds the other anchor's stream; the loop waits until it is visible
        // before the name check.
        View otherVideo = view(anchor, R.id.fram_other_out);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && otherVideo.getVisibility() != View.VISIBLE; ) app.run(200);
        assertEquals(View.VISIBLE, otherVideo.getVisibility());
        // The other anchor's nickname is read from the server, so the assert does not depend on a
        // fixed name.
        assertTrue(AppRunner.texts(anchor).contains(api(other[1], "index/v1.User/index").getAsJsonObject("data").get("nickname").getAsString()));
        // a fan's gift to the other anchor shows as its score
        String[] fan = register(newPhone(), "123456");
        // The fan is recharged first, then joins the other room with getPlay before sending the
        // gift; the score is polled in right_txt until it reads the expected "10".
        recharge(fan, "600");
        api(fan[1], "index/v1.Live/getPlay", "room_id", other[0], "type_value", "");
        api(fan[1], "index/v1.Live/sendGift", "room_id", other[0], "gif_id", "2", "num", "1");
        TextView otherScore = view(anchor, R.id.right_txt);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !"10".equals(otherScore.getText().toString()); ) app.run(200);
        assertEquals("10", otherScore.getText().toString());
        // pk_img during the PK ends it
        view(anchor, R.id.pk_img).performClick();
        app.run(200);
        assertTrue(dialogTexts().contains("确定结束当前PK？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The loop waits for the other video to stop being visible; after that, both the end text
        // and GONE are checked.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && otherVideo.getVisibility() == View.VISIBLE; ) app.run(200);
        assertTrue(dialogTexts().contains("PK已结束"));
        assertEquals(View.GONE, otherVideo.getVisibility());
    }

    @Test
    public void rejectsEitherWay() throws Exception {
        String[] other = otherAnchorLive();
        String otherIm = imLogin(other);
        Activity anchor = goLive();
        pushBegins(anchor);
        // the other anchor rejects the app's invite: the app says so
        invite(anchor, other[0]);
        assertNotNull(imWait(otherIm, "向你发起PK邀请"));
        api(other[1], "index/v1.Im/send", "to_uid", user[0], "type", "3", "action", "3");
        String name = api(other[1], "index/v1.User/index").getAsJsonObject("data").get("nickname").getAsString();
        // The toast joins the other anchor's nickname with the fixed text, so the loop compares
        // the whole string.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !(name + "拒绝了你的PK请求").equals(toast()); ) app.run(200);
        assertEquals(name + "拒绝了你的PK请求", toast());
        // the other anchor invites the app, which rejects through the request dialog
        api(other[1], "index/v1.Im/send", "to_uid", user[0], "type", "3", "action", "1");
        // Polls until a dialog showing "拒绝" appears, then checks that its text holds the nickname,
        // a newline and the invite text.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !dialogTexts().contains("拒绝"); ) app.run(200);
        assertTrue(dialogTexts().contains(name + "\n向你发起PK邀请"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        // The cancle tap must send the other anchor a message whose raw JSON contains "action":3.
        assertNotNull(imWait(otherIm, "\"action\":3"));
    }

    /** pk_img -> the list of live anchors, searched by id -> tap the row. */
    private void invite(Activity anchor, String uid) throws Exception {
        view(anchor, R.id.pk_img).performClick();
        app.run(1000);
        // The PK list is a DialogFragment found by the tag "PKDIALOG"; its views come from
        // getDialog rather than from the activity.
        DialogFragment pk = (DialogFragment) ((FragmentActivity) anchor).getSupportFragmentManager().findFragmentByTag("PKDIALOG");
        EditText search = pk.getDialog().findViewById(R.id.input_txt);
        search.setText(uid);
        // Calls onEditorAction with the search action directly, as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.run(1000);
        RecyclerView list = pk.getDialog().findViewById(R.id.recycle);
        // A measure with 0 specs and a manual 720x1000 layout make the row's view holder exist;
        // the search by uid must leave exactly one row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pk_fram).performClick();
        app.run(500);
        assertEquals("PK邀请已发送", toast());
    }
}
