/*
 * Builds a home page that hosts three fragment tabs in a pager nested inside OneFragment, and
 * switches between them from a custom indicator. initViews must run after rootView exists. It
 * binds the views, pushes the header frame below the status bar, creates the three fragments keyed
 * 0 to 2 in a SparseArray, and attaches them through the host fragment's child fragment manager.
 * Indicator taps arrive through onIndicatorClick and select the page with the same index, and the
 * right_more button opens FenLeiActivity.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.FenLeiActivity;
import com.telderex.phonelive.adapter.MyPagerAdapter;
import com.telderex.phonelive.fragment.DongTaiFragment;
import com.telderex.phonelive.fragment.JingXuanFragment;
import com.telderex.phonelive.fragment.OneFragment;
import com.telderex.phonelive.fragment.TuiJianFragment;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.weight.NoScrollViewPager;
import com.telderex.phonelive.weight.ViewPagerIndicator;

public class OneView extends BaseUiView implements ViewPagerIndicator.OnIndicatorClickListener {

    @BindView(R.id.indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.fram)
    FrameLayout mFram;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * Keys are the TAB_ constants, so the indicator's tab index doubles as the pager position.
     */
    private SparseArray fragments = new SparseArray<>();
    private OneFragment oneFragment;

    private final int TAB_JINGXUAN = 0;
    private final int TAB_TUIJIAN = 1;
    private final int TAB_DONGTAI = 2;


    public OneView(Context context, OneFragment oneFragment) {
        super(context);
        this.oneFragment = oneFragment;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // The cast assumes mFram sits in a LinearLayout; any other parent makes this throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFram.getLayoutParams();
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(activity);
        mFram.setLayoutParams(layoutParams);
        mIndicator.setOnIndicatorClick(this);
        JingXuanFragment jingXuanFragment = new JingXuanFragment();
        TuiJianFragment tuiJianFragment = new TuiJianFragment();
        DongTaiFragment dongTaiFragment = new DongTaiFragment();

        // Only the third tab gets arguments, and it receives type 1.
        Bundle args = new Bundle();
        args.putInt("type", 1);
        dongTaiFragment.setArguments(args);

        fragments.put(TAB_JINGXUAN, jingXuanFragment);
        fragments.put(TAB_TUIJIAN, tuiJianFragment);
        fragments.put(TAB_DONGTAI, dongTaiFragment);

        // With three pages, a limit of 3 is more than the two neighbours any page can have, so no
        // tab fragment is torn down when switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScroll(false);
        // The child fragment manager ties the pages to OneFragment's lifecycle rather than to the
        // activity's.
        mViewPager.setAdapter(new MyPagerAdapter(oneFragment.getChildFragmentManager(), fragments));
    }

    @Override
    public void onIndicatorClick(int whichTab) {
        mViewPager.setCurrentItem(whichTab);
    }

    @OnClick({R.id.right_more})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.right_more:
                context.startActivity(new Intent(context, FenLeiActivity.class));
                break;
        }
    }
}
