/*
 * Shows a two-page screen whose pages change only by tapping two header tabs. initViews binds the
 * views, makes the top bar's right button open the search activity, and loads two fragments into a
 * pager that cannot be swiped. Taps on part_1 or part_2 go to viewClick, which calls selectTab
 * only when the tapped tab differs from currentIndex. selectTab recolours the tab texts, toggles
 * the underline views and moves the pager. currentIndex is the shared state that keeps the header
 * and the pager in step.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.adapter.MyPagerAdapter;
import com.telderex.phonelive.fragment.MyGuanZhuFragment;
import com.telderex.phonelive.fragment.MyShouCangFragment;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.weight.NoScrollViewPager;
import com.telderex.phonelive.weight.TopView;

public class ShouCangGzView extends BaseUiView {
    @BindView(R.id.top_layout)
    TopView mTopView;
    @BindView(R.id.txt_1)
    TextView mTxt1;
    @BindView(R.id.txt_2)
    TextView mTxt2;
    @BindView(R.id.line_1)
    View mLine1;
    @BindView(R.id.line_2)
    View mLine2;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    private int currentIndex = 0;//当前tab 索引
    /**
     * Keys 0 and 1 are the pager positions that the tab indices in selectTab refer to, so they
     * must stay in this order.
     */
    private SparseArray fragments = new SparseArray();//容器集合

    public ShouCangGzView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Binding must come first, since every @BindView field is null until then.
        ButterKnife.bind(this, rootView);
        mTopView.setRightClick(new View.OnClickListener() {//搜索按钮点击
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SearchActivity.class));//打开搜索页面
            }
        });
        MyGuanZhuFragment myGuanZhuFragment = new MyGuanZhuFragment();//关注页面
        MyShouCangFragment myShouCangFragment = new MyShouCangFragment();//收藏页面
        fragments.put(0, myGuanZhuFragment);//添加到容器中
        fragments.put(1, myShouCangFragment);
        // A limit of 2 covers both pages, so switching tabs keeps the other fragment alive instead
        // of recreating it.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(false);//禁止滑动
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(activity.getSupportFragmentManager(), fragments);//适配器
        mViewPager.setAdapter(pagerAdapter);
        // selectTab is not called here, so the first tab's highlighted look has to come from the
        // layout itself.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 设置当前tab
     */
    private void selectTab(int index) {
        // Any index other than 0 is treated as the second tab.
        if (index == 0) {//如果是关注页面
            mTxt1.setTextColor(CommonUtils.getColor2(R.color.colortheme));
            mLine1.setVisibility(View.VISIBLE);
            mTxt2.setTextColor(CommonUtils.getColor2(R.color.color_9));
            mLine2.setVisibility(View.GONE);
        } else {//如果是收藏页面
            mTxt2.setTextColor(CommonUtils.getColor2(R.color.colortheme));
            mLine2.setVisibility(View.VISIBLE);
            mTxt1.setTextColor(CommonUtils.getColor2(R.color.color_9));
            mLine1.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(index);//设置当前tab
        currentIndex = index;//记录当前索引
    }

    @OnClick(value = {R.id.part_1, R.id.part_2})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.part_1://tab切换点击
                if (currentIndex != 0) {//如果当前索引不是关注
                    selectTab(0);//调用tab切换
                }
                break;
            case R.id.part_2://tab切换点击
                if (currentIndex != 1) {//如果当前索引不是收藏
                    selectTab(1);//调用tab切换
                }
                break;
        }
    }


}
