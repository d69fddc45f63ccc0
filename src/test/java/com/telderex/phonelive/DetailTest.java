/*
 * Checks the 我的明细 screen against a history created directly through ApiService. The user
 * recharges, and then opens and closes a live in which a recharged fan sends gifts. Every request
 * is signed with signed() and authorised with auth(), so the server accepts it without the app's
 * screens. Only after that does the test open the detail screen and compare each tab's texts with
 * the history.
 */
package com.telderex.phonelive;

import android.app.Activity;

import com.telderex.phonelive.activity.MyDetailActivity;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.ApiService;
import com.telderex.phonelive.utils.CommonUtils;

import org.junit.Test;

import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertTrue;

/** Job 40: 我的 -> 我的明细: the audience tabs per config.coin.action, the anchor's gift and live-duration tabs. */
public class DetailTest extends MeTestBase {

    /**
     * TreeMap keeps the keys sorted, and the time and every key/value pair are put in before the
     * sign is computed over the map. kv must come in key, value pairs: an odd count throws at kv[i
     * + 1].
     */
    private static TreeMap<String, String> signed(String... kv) {
        TreeMap<String, String> m = new TreeMap<>();
        m.put("time", CommonUtils.getServerTimestamp());
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        m.put("sign", CommonUtils.signParams(m));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, String> auth(String token) {
        return CommonUtils.createAuthHeader(token);
    }

    @Test
    public void showsRechargeGiftIncomeAndLiveDuration() throws Exception {
        String[] user = startLoggedIn();
        // a paid recharge, and a live of this user in which a fan sends 3 gifts of 10 coins
        recharge(user, "600");
        String[] fan = register(newPhone(), "123456");
        recharge(fan, "600");
        String fanName = serverUser(fan[1]).getNickname();
        ApiService api = ApiClient.getInstance().getApiService(server.getBaseUrl());
        // The user's id is used as the room id in every call that follows. The gift call (gift id
        // 2, count 3) needs the fan to have joined first, and the live is stopped at once, so it
        // lasts under a minute.
        api.createLive(auth(user[1]), signed("type", "normal", "tag", "1", "title", "t")).blockingFirst();
        api.joinLive(auth(fan[1]), signed("room_id", user[0])).blockingFirst();
        api.sendGift(auth(fan[1]), signed("room_id", user[0], "gif_id", "2", "num", "3")).blockingFirst();
        api.stopLive(auth(user[1]), signed()).blockingFirst();

        openMine().findViewById(R.id.part_1_1).performClick();
        Activity detail = app.runUntil(MyDetailActivity.class, 8000);
        app.run(1000);
        List<String> texts = AppRunner.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("礼物", "直播间", "充值", "奖励")));
        clickText(detail, "充值");
        app.run(1500);
        // The assertion expects the 600 recharge to appear as +60 on the 充值 tab.
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("+60"));
        view(detail, R.id.part_2).performClick();
        app.run(1500);
        texts = AppRunner.texts(detail);
        // The anchor's gift tab names the fan and the gift count, and the assertion expects 3
        // gifts to give +30.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(fanName, "爱心 X 3", "+30")));
        clickText(detail, "直播时长明细");
        app.run(1500);
        // Starting and stopping the live within the same test gives a duration of 0 minutes.
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("0分钟"));
    }
}
