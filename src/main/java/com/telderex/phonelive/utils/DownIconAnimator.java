/*
 * Plays a countdown on one ImageView as a chain of scale animations: the icon shrinks from full
 * size to zero, is hidden, then a 1 ms set restores full size while the image is switched to the
 * next drawable, and the next shrink begins. Each step starts the next from its onAnimationEnd,
 * giving the order two_one, two, thr_one, thr, five, about 3 seconds in all. The container is
 * shown when the first step starts; when the last ends, container and icon are hidden and
 * hideLoading is called on the given view. The first shrink uses whatever image the icon already
 * holds.
 */
package com.telderex.phonelive.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telderex.phonelive.R;

public class DownIconAnimator {

    /**
     * 倒计时缩放动画，结束后隐藏并通知回调
     */
    public static void playAnimation(FrameLayout container, ImageView icon, LivePkView livePkView) {


        // The sets are built in reverse order of play because each end listener must refer to the
        // set that follows it.
        ObjectAnimator five_g = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0f);
        ObjectAnimator five_v = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0f);
        AnimatorSet five = new AnimatorSet();
        five.playTogether(five_g,five_v);
        five.setDuration(1000);
        five.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                container.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                livePkView.hideLoading();
            }
        });

        ObjectAnimator thr_g = ObjectAnimator.ofFloat(icon, "scaleX",0f,1f);
        ObjectAnimator thr_v = ObjectAnimator.ofFloat(icon, "scaleY",0f,1f);
        AnimatorSet thr = new AnimatorSet();
        thr.playTogether(thr_g,thr_v);
        // A 1 ms duration makes the return to full size practically instant; the image swap and
        // the next start happen in its end callback.
        thr.setDuration(1);
        thr.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                icon.setImageResource(R.drawable.icon_down_1);
                icon.setVisibility(View.VISIBLE);
                five.start();
            }
        });

        ObjectAnimator thr_one_g = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0f);
        ObjectAnimator thr_one_v = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0f);
        AnimatorSet thr_one = new AnimatorSet();
        thr_one.playTogether(thr_one_g,thr_one_v);
        // 999 ms plus the 1 ms restore gives each image about one second.
        thr_one.setDuration(999);
        thr_one.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                icon.setVisibility(View.GONE);
                thr.start();
            }
        });

        ObjectAnimator two_g = ObjectAnimator.ofFloat(icon, "scaleX",0f,1f);
        ObjectAnimator two_v = ObjectAnimator.ofFloat(icon, "scaleY",0f,1f);
        AnimatorSet two = new AnimatorSet();
        two.playTogether(two_g,two_v);
        two.setDuration(1);
        two.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                icon.setImageResource(R.drawable.icon_down_2);
                icon.setVisibility(View.VISIBLE);
                thr_one.start();
            }
        });


        ObjectAnimator two_one_g = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0f);
        ObjectAnimator two_one_v = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0f);
        AnimatorSet two_one = new AnimatorSet();
        two_one.playTogether(two_one_g,two_one_v);
        two_one.setDuration(999);
        two_one.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The container is made visible only when the first step starts, so it stays in
                // its previous state until then.
                container.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                icon.setVisibility(View.GONE);
                two.start();
            }
        });

        // Only the first set is started here and the method returns at once; every later step runs
        // from the callbacks.
        two_one.start();



    }
}
