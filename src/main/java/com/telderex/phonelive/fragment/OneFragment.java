/*
 * Hosts a OneView that receives this fragment. There is no presenter. createView inflates the
 * layout through the view built in init, and loadData always returns false with no load.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.view.OneView;

public class OneFragment extends BaseFragment {
    private OneView view;

    @Override
    protected void init() {
        // The view is this fragment's only state, and it must exist before createView runs.
        view = new OneView(getContext(), this);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_one);
    }

    @Override
    public boolean loadData(boolean loadData) {
        return false;
    }
}
