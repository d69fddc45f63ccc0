/*
 * Hosts a FirstView, which receives this fragment, and passes visibility changes on to it as a
 * refresh toggle. No presenter is made here, and createView depends on init having set the view.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.view.FirstView;

public class FirstFragment extends BaseFragment {
    private FirstView view;

    @Override
    protected void init() {
        view = new FirstView(getContext(), this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come while the view field is still unset, and then the toggle is skipped;
        // otherwise a shown fragment passes true and a hidden one passes false.
        if (view != null) {
            view.setRefreshing(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_first);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Always returns false and starts no load.
        return false;
    }
}
