/*
 * Pages through a fixed list of prebuilt views. The view for a position is added to the pager's
 * container when it is requested and removed when the pager destroys it. The view itself is
 * returned as the page key.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页面适配器
 */
public class YinDaoAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private Context context;

    public YinDaoAdapter(Context context, ArrayList<View> views) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // An identity check is enough because instantiateItem returns the same view it added.
        return view == o;
    }
}
