/*
 * serves pager pages from a SparseArray of fragments by index, not by key: page i is valueAt(i),
 * so pages follow ascending key order and the page count is the array's size
 */
package com.telderex.phonelive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

public class MyPagerAdapter extends FragmentStatePagerAdapter{
    private SparseArray<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, SparseArray<Fragment> fs){
        super(fm);
        this.fragments = fs;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.valueAt(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
