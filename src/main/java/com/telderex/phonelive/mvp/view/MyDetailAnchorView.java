/*
 * Builds a two-tab panel inside a parent fragment: an indicator strip shows two fixed titles, and
 * a frame hosts one child fragment per tab. initViews must run after setParentFragment, because it
 * takes the child fragment manager from that parent. It fills the titles and creates an
 * IteamMyDetailFragment (arguments action "gift", tag "1") and a LiveTimeFragment, keyed 0 and 1
 * to match the tab positions, then shows key 0. Tab clicks go through onTabClick to
 * switchFragment, which hides and shows fragments instead of replacing them and records the
 * visible one in currentFragment.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.fragment.IteamMyDetailFragment;
import com.telderex.phonelive.fragment.LiveTimeFragment;
import com.telderex.phonelive.fragment.MyDetailAnchorFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.PlainViewContract;
import com.telderex.phonelive.mvp.presenter.SettingPresenter;
import com.telderex.phonelive.weight.ViewPagerIndicatorNomal;

import java.util.ArrayList;

public class MyDetailAnchorView extends BaseUiView implements PlainViewContract.View2, ViewPagerIndicatorNomal.OnTabClickListener {
    private SettingPresenter presenter;
    @BindView(R.id.indicator)
    ViewPagerIndicatorNomal mIndicator;
    @BindView(R.id.fram)
    FrameLayout mFram;

    private ArrayList<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Keyed by tab position, so indicator position i always looks up key i; the keys here are 0
     * and 1.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private MyDetailAnchorFragment parentFragment;

    public MyDetailAnchorView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SettingPresenter) presenter;
    }

    public void setParentFragment(MyDetailAnchorFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // Using the parent's child manager ties the tab fragments to the parent fragment's
        // lifecycle, and it throws a NullPointerException if setParentFragment was not called
        // first.
        fragmentManager = parentFragment.getChildFragmentManager();

        mIndicator.setOnIndicatorClick(this);

        titles.clear();
        titles.add("礼物明细");//礼物
        titles.add("直播时长明细");
        // Title order must match the fragment keys put below: title 0 goes with key 0 and title 1
        // with key 1.
        mIndicator.setData(titles);

        IteamMyDetailFragment fragment = new IteamMyDetailFragment();
        Bundle bundle  = new Bundle();
        bundle.putString("action","gift");
        bundle.putString("tag","1");
        fragment.setArguments(bundle);
        LiveTimeFragment fragment1 = new LiveTimeFragment();

        fragments.put(0,fragment);
        fragments.put(1,fragment1);
        //默认只显示第一个点击项
        if(fragments.size()>0){
            // Nothing is visible yet, so from is null and nothing is hidden; this first call adds
            // key 0 into the frame.
            switchFragment(null,fragments.get(0));
        }
    }

    /**
     * Does nothing when to is already current. Otherwise it hides from and adds to on its first
     * use, or shows it on later uses, so each fragment is added once and keeps its state. Example:
     * tab 1 then tab 0 first adds LiveTimeFragment while hiding the gift fragment, then hides
     * LiveTimeFragment and shows the already-added gift fragment.
     */
    private void switchFragment(Fragment from,Fragment to) {
        if (currentFragment != to) {
            // Updated before the commit so that the next click passes this fragment as from.
            currentFragment = to;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            //先判断是否被add过
            if (!to.isAdded()) {
                //先隐藏当前的fragment,add当前的fragment
                if (from != null) {
                    ft.hide(from);
                }
                ft.add(R.id.fram, to).commit();
            } else {
                //先隐藏当前的fragment,show当前的fragment
                if (from != null) {
                    ft.hide(from);
                }
                ft.show(to).commit();
            }
        }
    }

    @Override
    public void onTabClick(int i) {
        // Positions at or past the number of fragments are ignored; with two fragments, i = 2
        // returns here.
        if(fragments.size()<=i){
            return;
        }
        switchFragment(currentFragment,fragments.get(i));
    }
}
