/*
 * Drives the per-second timers of a live room on the Looper this Handler was created on. Each
 * branch re-posts its own message type with a delay, so a timer keeps running only while its
 * branch keeps sending. The LiveView is held weakly and owns all timer state (pkTimeLeft, pkEnded,
 * countdownSeconds, animator and the widgets); this class only advances that state and redraws.
 * Message ids are read from the view at dispatch time, and the Activity B branch runs only for an
 * AudienceView.
 */
package com.telderex.phonelive.handler;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.mvp.view.AudienceView;
import com.telderex.phonelive.mvp.view.LiveView;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 直播间倒计时：PK倒计时与惩罚时间(msgTick/msgPenaltyEnd)、活动A礼物轮播(msgActionA)、活动B观看计时(msgPkEnd)。
 * 每秒向自己再发一次消息。
 */
public class CountdownHandler extends Handler {
    /**
     * Milliseconds each Activity A gift icon stays up: with four gifts, the rotation takes 12
     * seconds.
     */
    private static final long ACTION_A_INTERVAL = 3000;

    /**
     * Weak so a queued message doesn't keep a finished view alive; once it is gone, messages are
     * dropped and no timer re-posts.
     */
    private WeakReference<LiveView> viewRef;
    /**
     * One instance, reused for the JSON that saveActionB writes every second.
     */
    private Gson gson = new Gson();

    /**
     * Passes no Looper, so the Handler binds to the creating thread's Looper, which must already
     * exist.
     */
    public CountdownHandler(LiveView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        LiveView view = viewRef.get();
        // A destroyed view ends all four timers at once, because returning here means nothing is
        // re-posted.
        if (view == null || view.destroyed) {
            return;
        }
        // 同一种消息只保留这一次，避免重复计时
        removeMessages(msg.what);
        // The ids are view fields rather than constants, so this is an if chain; two equal ids
        // would always take the earlier branch.
        if (msg.what == view.msgTick) {
            tickPk(view);
        } else if (msg.what == view.msgPenaltyEnd) {
            settlePk(view);
        } else if (msg.what == view.msgActionA) {
            // The Integer in obj is the index to show; a message without one starts the rotation
            // at 0.
            showActionA(view, msg.obj instanceof Integer ? (Integer) msg.obj : 0);
        } else if (msg.what == view.msgPkEnd) {
            // Only AudienceView has the Activity B fields; for any other view the message is
            // dropped and not re-posted.
            if (view instanceof AudienceView) {
                tickActionB((AudienceView) view);
            }
        }
    }

    // PK时间走完后进入惩罚时间，惩罚时间走完停止，等待服务端的结束消息
    private void tickPk(LiveView view) {
        // Counts down but never below 0. Example: pkTimeLeft 1 becomes 0, the PK is settled and
        // the penalty time, say 180, is shown as 03:00 and keeps ticking. When that count also
        // reaches 0, pkEnded is already true, so the method returns without re-posting and the
        // timer stops.
        if (view.pkTimeLeft > 0) {
            view.pkTimeLeft--;
        }
        // This 00:00 is overwritten in the same call when the penalty starts, so it stays on
        // screen only when the penalty itself runs out.
        view.mTimeDownTxt.setText(formatTime(view.pkTimeLeft));
        if (view.pkTimeLeft <= 0) {
            if (view.pkEnded) {
                return;
            }
            // Settling sets pkEnded, so the next time the count reaches zero the loop stops
            // instead of restarting the penalty.
            settlePk(view);
            view.pkTimeLeft = view.pkPenaltyTime;
            view.mTimeDownTxt.setText(formatTime(view.pkTimeLeft));
        }
        sendEmptyMessageDelayed(view.msgTick, 1000);
    }

    // PK结算：切到惩罚文字，胜利图标显示在票数多的一侧，平局不显示
    private void settlePk(LiveView view) {
        // Also reached straight from msgPenaltyEnd; setting pkEnded there makes a running tickPk
        // stop at zero instead of starting a penalty. It posts nothing itself.
        view.pkEnded = true;
        view.mVsImg.setVisibility(View.GONE);
        view.mCfTxt.setVisibility(View.VISIBLE);
        // Compares the two sides' current counts to decide where the win icon goes.
        long left = view.mLeftProgress.getCurrentCount();
        long right = view.mRightProgress.getCurrentCount();
        if (left == right) {
            view.mWinImag.setVisibility(View.GONE);
            return;
        }
        // Only FrameLayout params carry gravity; with any other params the icon is shown where it
        // already sits.
        if (view.mWinImag.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.mWinImag.getLayoutParams();
            // Example: left 120 and right 80 puts the icon at bottom-left.
            lp.gravity = Gravity.BOTTOM | (left > right ? Gravity.LEFT : Gravity.RIGHT);
            view.mWinImag.setLayoutParams(lp);
        }
        view.mWinImag.setVisibility(View.VISIBLE);
    }

    // 活动A：轮流显示参与活动的礼物图标
    private void showActionA(LiveView view, int index) {
        List<LiveInfoBean.Action> list = view.actionAList;
        // An empty or missing list hides the banner and ends the rotation, since nothing is
        // re-posted.
        if (list == null || list.isEmpty()) {
            view.mActionAClickFram.setVisibility(View.GONE);
            return;
        }
        // An index past the end, for example after the list shrank, wraps back to the first gift.
        if (index < 0 || index >= list.size()) {
            index = 0;
        }
        LiveInfoBean.Action action = list.get(index);
        // With a null action or an unknown gift id, the previous image stays in place while the
        // frame is still shown.
        ConfigBean.GiftIteam gift = action == null ? null : findGift(action.getGid());
        if (gift != null) {
            GlideUtils.loadCachedContext(view.context, gift.getIco(), view.mActionAImg, R.drawable.icon_banner_default);
        }
        view.mActionAClickFram.setVisibility(View.VISIBLE);
        // A single gift is shown once with no re-post. Example: with 3 gifts, index 2 schedules (2
        // + 1) % 3 = 0.
        if (list.size() > 1) {
            sendMessageDelayed(obtainMessage(view.msgActionA, (index + 1) % list.size()), ACTION_A_INTERVAL);
        }
    }

    /**
     * Linear search of the session config's gifts by id with equals; returns the first match, or
     * null when the id, the config or its gift list is null.
     */
    private ConfigBean.GiftIteam findGift(String gid) {
        ConfigBean config = UserSession.getInstance().getConfig();
        if (gid == null || config == null || config.getGift() == null) {
            return null;
        }
        for (ConfigBean.GiftIteam gift : config.getGift()) {
            if (gift != null && gid.equals(gift.getId())) {
                return gift;
            }
        }
        return null;
    }

    // 活动B：观看倒计时，每秒保存进度（当天、总时长、剩余秒数）；结束后可领取
    private void tickActionB(AudienceView view) {
        // The frame is shown on every tick, in both the counting and the finished state.
        view.mFramActionB.setVisibility(View.VISIBLE);
        // While time remains, any shake from an earlier finish is ended, and the remaining time is
        // shown, saved, decremented and re-posted.
        if (view.countdownSeconds > 0) {
            view.hidden = false;
            if (view.animator != null) {
                view.animator.end();
                view.animator = null;
            }
            view.mTxtActionB.setVisibility(View.VISIBLE);
            view.mTxtActionB.setText(formatTime(view.countdownSeconds));
            // Saved before the decrement: with countdownSeconds at 30, the stored downTime is 30
            // while memory moves on to 29.
            saveActionB(view.actionBTime, view.countdownSeconds);
            view.countdownSeconds--;
            sendEmptyMessageDelayed(view.msgPkEnd, 1000);
        } else {
            // At zero, 0 is stored and no message is re-posted, so this timer stays stopped until
            // msgPkEnd is sent again.
            saveActionB(view.actionBTime, 0);
            view.hidden = true;
            view.mTxtActionB.setVisibility(View.GONE);
            // The null check keeps a repeated zero tick from starting a second animation over the
            // first.
            if (view.animator == null) {
                // Swings through 0, -15, 15 and 0 degrees every 800 ms, repeating until the
                // counting branch ends it.
                view.animator = ObjectAnimator.ofFloat(view.mImgActionB, "rotation", 0, -15, 15, 0);
                view.animator.setDuration(800);
                view.animator.setRepeatCount(ValueAnimator.INFINITE);
                view.animator.start();
            }
        }
    }

    /**
     * Overwrites the single stored value on every call with today's formatted date, the total and
     * the time left. HashMap gives no key order, so readers must look the values up by key.
     */
    private void saveActionB(int flagTime, int downTime) {
        Map<String, Object> time = new HashMap<>();
        time.put("time", CommonUtils.getDateFormat().format(new Date()));
        time.put("flagTime", flagTime);
        time.put("downTime", downTime);
        AppPrefs.getInstance().setActionBTime(gson.toJson(time));
    }

    /**
     * Negative input shows as 00:00, and minutes are not capped: 125 gives 02:05 and 3725 gives
     * 62:05. A fixed locale keeps the output from depending on the device's locale.
     */
    private static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
