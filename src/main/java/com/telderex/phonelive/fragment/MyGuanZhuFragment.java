/*
 * Hosts a MyGuanZhuView driven by a FollowPresenter over a FollowApi. init wires them, and
 * createView inflates the layout through the view built there.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.FollowApi;
import com.telderex.phonelive.mvp.presenter.FollowPresenter;
import com.telderex.phonelive.mvp.view.MyGuanZhuView;

public class MyGuanZhuFragment extends BaseFragment {
    private MyGuanZhuView view;
    private FollowPresenter presenter;

    @Override
    protected void init() {
        view = new MyGuanZhuView(getContext());
        presenter = new FollowPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new FollowApi());
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_myguanzhu);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Only a false flag calls loadData with page 1 and true, and the flag is then turned into
        // true. A true flag returns true with no call. For example, calls with false and then true
        // both return true, and only the first loads anything.
        if (loadData == false) {
            view.loadData(1, true);
            loadData = true;
        }
        return loadData;
    }
}
