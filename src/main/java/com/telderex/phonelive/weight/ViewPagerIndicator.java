/*
 * Shows three fixed image dots that mark the current page, swapping each dot between a selected
 * and an unselected drawable and scaling it between full size and 90 percent. Construction
 * inflates the dot layout, marks the first dot as selected at full size and shrinks the other two
 * at once. onPageSelected is the single place that moves the selection: it shrinks and dims the
 * dot for currentPage, enlarges and highlights the dot for the new position, then records that
 * position. It runs both when a ViewPager reports a page change and when a dot is tapped, and a
 * tap also reports the index to the listener given to setOnIndicatorClick.
 */
package com.telderex.phonelive.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.phonelive.R;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    /**
     * Index of the dot shown as selected; it starts at 0 to match the selected drawable that
     * initView puts on the first dot.
     */
    private int currentPage = 0;
    private OnIndicatorClickListener indicatorClickListener;
    /**
     * Length in milliseconds of each scale change run by onPageSelected; the initial shrink in
     * initView uses zero instead.
     */
    private long animDuration = 200;

    public ViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Attaching to this view (third argument true) makes the dot views children of this
        // layout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_indicator, this, true);
        firstDot = (ImageView) findViewById(R.id.img_1);
        secondDot = (ImageView) findViewById(R.id.img_2);
        thirdDot = (ImageView) findViewById(R.id.img_3);

        firstDot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting here before notifying means that if the listener then moves the pager
                // and the pager reports the same index back, onPageSelected returns early because
                // currentPage already matches.
                onPageSelected(0);
                indicatorClickListener.onIndicatorClick(0);
            }
        });

        secondDot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPageSelected(1);
                indicatorClickListener.onIndicatorClick(1);
            }
        });

        thirdDot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPageSelected(2);
                indicatorClickListener.onIndicatorClick(2);
            }
        });

        firstDot.setImageResource(R.drawable.icon_one_index1_yes);

        secondDot.setImageResource(R.drawable.icon_one_index2_no);
        // A zero-duration animator set applies the 0.9 scale at once, so unselected dots start at
        // the same size that onPageSelected leaves them at.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(secondDot, "scaleX", 0.9f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(secondDot, "scaleY", 0.9f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(animator1).with(animator2);
        animatorSet2.setDuration(0);
        animatorSet2.start();

        thirdDot.setImageResource(R.drawable.icon_one_index3_no);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(thirdDot, "scaleX", 0.9f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(thirdDot, "scaleY", 0.9f);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.play(animator3).with(animator4);
        animatorSet3.setDuration(0);
        animatorSet3.start();
    }


    /**
     * Scroll progress is ignored; the dots change only when a page is fully selected.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixel) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the index that is already current does nothing, so no animation restarts.
        if (currentPage == position) {
            return;
        }
        // First step: demote the dot that was selected, swapping to its unselected drawable and
        // shrinking it to 0.9 over animDuration.
        if (currentPage == 0) {
            firstDot.setImageResource(R.drawable.icon_one_index1_no);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(firstDot, "scaleX", 0.9f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(firstDot, "scaleY", 0.9f);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(animator1).with(animator2);
            animatorSet1.setDuration(animDuration);
            animatorSet1.start();

        } else if (currentPage == 1) {
            secondDot.setImageResource(R.drawable.icon_one_index2_no);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(secondDot, "scaleX", 0.9f);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(secondDot, "scaleY", 0.9f);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.play(animator3).with(animator4);
            animatorSet2.setDuration(animDuration);
            animatorSet2.start();
        } else if (currentPage == 2) {
            thirdDot.setImageResource(R.drawable.icon_one_index3_no);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(thirdDot, "scaleX", 0.9f);
            ObjectAnimator animator6 = ObjectAnimator.ofFloat(thirdDot, "scaleY", 0.9f);
            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.play(animator5).with(animator6);
            animatorSet3.setDuration(animDuration);
            animatorSet3.start();
        }

        // Second step: promote the dot at position to its selected drawable and full scale. A
        // position outside 0 to 2 matches no branch but still becomes currentPage, so for example
        // position 3 leaves all dots shrunk and a later position 0 demotes nothing.
        if (position == 0) {
            firstDot.setImageResource(R.drawable.icon_one_index1_yes);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(firstDot, "scaleX", 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(firstDot, "scaleY", 1f);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(animator1).with(animator2);
            animatorSet1.setDuration(animDuration);
            animatorSet1.start();
        } else if (position == 1) {
            secondDot.setImageResource(R.drawable.icon_one_index2_yes);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(secondDot, "scaleX", 1f);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(secondDot, "scaleY", 1f);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.play(animator3).with(animator4);
            animatorSet2.setDuration(animDuration);
            animatorSet2.start();
        } else if (position == 2) {
            thirdDot.setImageResource(R.drawable.icon_one_index3_yes);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(thirdDot, "scaleX", 1f);
            ObjectAnimator animator6 = ObjectAnimator.ofFloat(thirdDot, "scaleY", 1f);
            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.play(animator5).with(animator6);
            animatorSet3.setDuration(animDuration);
            animatorSet3.start();
        }
        // Recorded last, because the demote step above needed the previous value.
        currentPage = position;
    }

    public void setOnIndicatorClick(OnIndicatorClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
    }

    /**
     * Receives the index 0, 1 or 2 of a tapped dot, after the dots have already been updated.
     */
    public interface OnIndicatorClickListener {
        void onIndicatorClick(int index);
    }
}
