/*
 * Shows a back button, a title and two header tabs over a pager that holds a
 * MyDetailAudientFragment at index 0 and a MyDetailAnchorFragment at index 1. initViews lowers the
 * back icon and the title by the status bar height and attaches the pager adapter. Header clicks
 * reach viewClick, which ignores the tab already selected; otherwise selectTab recolors both
 * labels and moves the pager, and viewClick then records the new currentTab. The back button
 * finishes the host activity.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.MyPagerAdapter;
import com.telderex.phonelive.fragment.MyDetailAnchorFragment;
import com.telderex.phonelive.fragment.MyDetailAudientFragment;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.weight.NoScrollViewPager;

public class MyDetailView extends BaseUiView {

    @BindView(R.id.return_img)
    ImageView mReturn;
    @BindView(R.id.center_txt)
    TextView mCenterTxt;
    @BindView(R.id.part_txt_1)
    TextView mPartTxt1;
    @BindView(R.id.part_txt_2)
    TextView mPartTxt2;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * A raw map from page index to fragment, handed to MyPagerAdapter; its keys are the two tab
     * index fields.
     */
    private SparseArray pagerFragments = new SparseArray<>();

    private int audientTabIndex = 0;
    private int anchorTabIndex = 1;
    /**
     * Starts at 0 to match setCurrentItem(0) in initViews, so a first click on part_1 does
     * nothing.
     */
    private int currentTab =0;

    public MyDetailView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)mReturn.getLayoutParams();
        // Replaces any layout top margin with the status bar height, pushing the icon below the
        // status bar area.
        params1.topMargin = CommonUtils.getStatusBarHeight(activity);
        mReturn.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)mCenterTxt.getLayoutParams();
        params2.topMargin = CommonUtils.getStatusBarHeight(activity);
        mCenterTxt.setLayoutParams(params2);

        MyDetailAudientFragment fragment1 = new MyDetailAudientFragment();
        MyDetailAnchorFragment fragment2 = new MyDetailAnchorFragment();

        pagerFragments.put(audientTabIndex,fragment1);
        pagerFragments.put(anchorTabIndex,fragment2);

        // A limit of 2 keeps both pages' fragments alive while the user switches between them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyPagerAdapter(activity.getSupportFragmentManager(), pagerFragments));
        mViewPager.setCurrentItem(0);
    }

    private void selectTab(int num){
        // num 0 highlights the first label in the theme color; any other value highlights the
        // second.
        if(num==0){
            mPartTxt1.setTextColor(CommonUtils.getColor2(R.color.colortheme));
            mPartTxt2.setTextColor(CommonUtils.getColor2(R.color.color_title));
        }else{
            mPartTxt1.setTextColor(CommonUtils.getColor2(R.color.color_title));
            mPartTxt2.setTextColor(CommonUtils.getColor2(R.color.colortheme));
        }
        mViewPager.setCurrentItem(num);
    }

    @OnClick({R.id.return_img,R.id.part_1,R.id.part_2})
    public void viewClick(View v){
        switch (v.getId()){
            case R.id.return_img:
                activity.finish();
                break;
            case R.id.part_1:
                // A click on the tab already shown returns before recoloring or paging.
                if(currentTab==0){
                    return;
                }
                selectTab(audientTabIndex);
                currentTab = audientTabIndex;
                break;
            case R.id.part_2:
                if(currentTab==1){
                    return;
                }
                selectTab(anchorTabIndex);
                currentTab = anchorTabIndex;
                break;
        }
    }
}
