/*
 * Hosts two instances of the same ShouYeFragment type, told apart by a "type" argument, inside the
 * parent fragment's child manager. Switching hides one and shows the other instead of replacing
 * it, so each keeps its state. The recommend tab is added in initViews. The follow tab is added
 * the first time it is selected. initViews must run before switchTab or setRefreshing, since those
 * rely on the fragment manager and fragments created there.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.fragment.FirstFragment;
import com.telderex.phonelive.fragment.ShouYeFragment;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.CommonUtils;

public class FirstView extends BaseUiView {

	@BindView(R.id.tuijian)
	TextView mTuiJian;
	@BindView(R.id.guanzhu)
	TextView mGuanZhu;
	@BindView(R.id.framelayout)
	FrameLayout mFram;
	@BindView(R.id.top_rel)
	RelativeLayout mTopRel;

	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	private FirstFragment parentFragment;
	private ShouYeFragment recommendFragment, followFragment;// 推荐 关注

	/**
	 * Uses 0 and 1, while switchTab takes 1 and 2 and the fragment arguments also use 1 and 2.
	 * viewClick maps tab 0 to switchTab(1) and tab 1 to switchTab(2).
	 */
	private int currentTab = 0;// 当前项  0:推荐；1：关注

	public FirstView(Context context, FirstFragment parentFragment) {
		super(context);
		this.parentFragment = parentFragment;
	}

	@Override
	public void initViews() {
		ButterKnife.bind(this, rootView);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTopRel.getLayoutParams();
		// Pushes the title bar below the status bar by changing the existing layout params object
		// in place.
		params.topMargin = CommonUtils.getStatusBarHeight(activity);

		// Uses the child manager so both tabs live and die with the parent fragment.
		fragmentManager = parentFragment.getChildFragmentManager();
		recommendFragment = new ShouYeFragment();// 推荐
		followFragment = new ShouYeFragment();// 关注

		Bundle b1 = new Bundle();
		b1.putInt("type", 1);// 1:推荐; 2:关注
		recommendFragment.setArguments(b1);

		Bundle b2 = new Bundle();
		b2.putInt("type", 2);
		followFragment.setArguments(b2);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (recommendFragment.isAdded()) {
			transaction.show(recommendFragment).commit();
		} else {
			transaction.add(R.id.framelayout, recommendFragment).commit();
		}
		currentFragment = recommendFragment;
	}

	// 切换Fragment
	public void switchTab(int item) {
		// Values other than 1 or 2 are ignored.
		if (item == 1) {
			switchFragment(currentFragment, recommendFragment);
		} else if (item == 2) {
			switchFragment(currentFragment, followFragment);
		}
	}

	/**
	 * Forwards the same flag to both tabs, whichever one is visible.
	 */
	public void setRefreshing(boolean refreshing) {
		recommendFragment.setUserVisible(refreshing);
		followFragment.setUserVisible(refreshing);
	}

	// 切换 Fragments（显示/隐藏切换效果）
	private void switchFragment(Fragment from, Fragment to) {
		// Selecting the tab that is already shown does nothing. currentFragment is updated before
		// the transaction, so the next switch hides the right fragment.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (to.isAdded()) {
				transaction.hide(from).show(to).commit();
			} else {
				transaction.hide(from).add(R.id.framelayout, to).commit();
			}
		}
	}

	@OnClick({R.id.search_img, R.id.tuijian, R.id.guanzhu})
	public void viewClick(View view) {
		switch (view.getId()) {
			case R.id.search_img:// 搜索
				context.startActivity(new Intent(context, SearchActivity.class));
				break;
			case R.id.tuijian:// 推荐
				// Tapping the active tab returns early, leaving colours and currentTab unchanged.
				if (currentTab == 0) {
					return;
				} else {
					switchTab(1);
					mGuanZhu.setTextColor(CommonUtils.getColor2(R.color.color_9));
					mTuiJian.setTextColor(CommonUtils.getColor2(R.color.colortheme));
				}
				currentTab = 0;
				break;
			case R.id.guanzhu:// 关注
				if (currentTab == 1) {
					return;
				} else {
					switchTab(2);
					mGuanZhu.setTextColor(CommonUtils.getColor2(R.color.colortheme));
					mTuiJian.setTextColor(CommonUtils.getColor2(R.color.color_9));
				}
				currentTab = 1;
				break;
		}
	}

}
