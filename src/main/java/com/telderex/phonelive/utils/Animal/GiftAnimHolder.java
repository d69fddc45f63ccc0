/*
 * Drives one gift banner in the live room, added to a parent layout at a fixed start position.
 * show either slides a new banner in from startX or, for a repeat of the same gift by the same
 * user while visible, adds to the count and only pulses it. After a show animation ends without
 * being cancelled, the end runnable is called. hide clears the combo state and fades the banner
 * out, and a show during the fade cancels it. The idle flag is changed only by hide and setIdle,
 * never by show.
 */
package com.telderex.phonelive.utils.Animal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

/**
 * 直播间左侧的礼物条：头像、昵称、礼物名、礼物图标和连击数。
 * 新礼物从左侧滑入，同一用户连送同一礼物时只跳动并累加数量；动画结束后执行 onAnimEndRunnable
 */
public class GiftAnimHolder {
    @BindView(R.id.uhead)
    ImageView mHeadImg;
    @BindView(R.id.uname)
    TextView mUname;
    @BindView(R.id.gift_name)
    TextView mGiftName;
    @BindView(R.id.gift_icon)
    ImageView mGiftIcon;
    @BindView(R.id.count)
    TextView mCountTextView;

    private View view;
    /**
     * Off-screen x the banner slides in from and is put back to after a finished hide.
     */
    private final int startX;
    private boolean idle = true;
    /**
     * uid and giftId identify the current combo; hide resets them to empty strings.
     */
    private String uid = "";
    private String giftId = "";
    /**
     * Running total shown as "x" + count.
     */
    private int count;
    private Runnable onAnimEndRunnable;
    private AnimatorSet animator;
    private ObjectAnimator hideAnimator;

    /**
     * @param x 滑入前的横坐标（屏幕左侧之外）
     * @param y 纵坐标
     */
    public GiftAnimHolder(RelativeLayout parent, int x, int y) {
        startX = x;
        // Inflated without attaching so the layout params below are used, then added to the parent
        // once in the constructor.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_anim, parent, false);
        ButterKnife.bind(this, view);
        parent.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setX(x);
        view.setY(y);
        view.setVisibility(View.GONE);
    }

    public void show(MsgBean msg, String userId, String id) {
        if (msg == null) {
            return;
        }
        // A combo needs the banner to be visible and both ids to match; a banner fading out after
        // hide is still visible but has empty ids, so it starts over.
        boolean combo = view.getVisibility() == View.VISIBLE && userId.equals(uid) && id.equals(giftId);
        // A count of zero or less counts as one gift.
        int num = msg.getCount() > 0 ? msg.getCount() : 1;
        // For example a shown count of 3 plus a message count of 2 gives 5; a new sender or gift
        // restarts at the message count.
        count = combo ? count + num : num;
        uid = userId;
        giftId = id;

        MsgBean.MsgUser user = msg.getUser();
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            GlideUtils.loadCircle(view.getContext(), user.getAvatar(), mHeadImg, R.drawable.head_defaut);
        } else {
            mHeadImg.setImageResource(R.drawable.head_defaut);
        }
        mUname.setText(user == null || TextUtils.isEmpty(user.getName()) ? "" : user.getName());
        ConfigBean.GiftIteam gift = findGift(id);
        // Without a configured gift name the label falls back to the generic text.
        mGiftName.setText(gift == null || TextUtils.isEmpty(gift.getName()) ? "送出礼物" : "送出" + gift.getName());
        if (gift != null && !TextUtils.isEmpty(gift.getIco())) {
            GlideUtils.loadCached(view.getContext(), gift.getIco(), mGiftIcon);
        } else {
            // The icon is cleared so an icon from an earlier gift does not stay.
            mGiftIcon.setImageDrawable(null);
        }
        mCountTextView.setText("x" + count);

        // Cancelling the running show animation fires its cancel callback, so its end runnable is
        // skipped and only the newest show reports its end.
        if (animator != null) {
            animator.cancel();
        }
        if (hideAnimator != null) {
            // A show during a fade cancels it, so the banner is not hidden under the new gift.
            hideAnimator.cancel();
            hideAnimator = null;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCountTextView, "scaleX", 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCountTextView, "scaleY", 1.6f, 1f);
        animator = new AnimatorSet();
        if (combo) {
            animator.playTogether(scaleX, scaleY);
        } else {
            // Alpha is reset because a cancelled fade may have left the view half transparent.
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
            // Slides from startX to x = 0.
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "x", startX, 0);
            slide.setDuration(300);
            // The 300 ms slide plays first, then the 200 ms pulse on both axes, so a new banner
            // takes about 500 ms and a combo about 200 ms.
            animator.play(slide).before(scaleX);
            animator.play(scaleX).with(scaleY);
        }
        scaleX.setDuration(200);
        scaleY.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after a cancel too, so the flag keeps a cancelled
                // run from calling the runnable.
                if (!cancelled && onAnimEndRunnable != null) {
                    onAnimEndRunnable.run();
                }
            }
        });
        animator.start();
    }

    /**
     * 立即变为空闲，再淡出并回到起点（期间再次show会取消淡出）
     */
    public void hide() {
        // Cancelling here also skips the end runnable of an unfinished show.
        if (animator != null) {
            animator.cancel();
        }
        uid = "";
        giftId = "";
        count = 0;
        // The holder counts as idle at once, before the fade ends.
        idle = true;
        // An already gone banner needs no fade, and its x is not touched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        hideAnimator.setDuration(200);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a fade that ran to its end hides the view and moves it back to startX; a
                // fade cut short by show leaves the view where it is.
                if (!cancelled) {
                    view.setVisibility(View.GONE);
                    view.setX(startX);
                }
            }
        });
        hideAnimator.start();
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public void setOnAnimEndRunnable(Runnable runnable) {
        onAnimEndRunnable = runnable;
    }

    /**
     * 当前显示的送礼用户id，空闲时为空串
     */
    public String getUid() {
        return uid;
    }

    /**
     * Searches the session config's gift list in order and returns the first entry with a matching
     * id, or null when the id is empty, the config or list is missing, or nothing matches.
     */
    private ConfigBean.GiftIteam findGift(String id) {
        ConfigBean config = UserSession.getInstance().getConfig();
        if (TextUtils.isEmpty(id) || config == null || config.getGift() == null) {
            return null;
        }
        for (ConfigBean.GiftIteam gift : config.getGift()) {
            if (gift != null && id.equals(gift.getId())) {
                return gift;
            }
        }
        return null;
    }
}
