/*
 * Hosts a LiveListView driven by a LiveListPresenter2 over a MyLiveApi, and passes the uid
 * argument to the view's setType. init wires everything before createView inflates the layout.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.MyLiveApi;
import com.telderex.phonelive.mvp.presenter.LiveListPresenter2;
import com.telderex.phonelive.mvp.view.LiveListView;

public class LiveListFragment extends BaseFragment {
    private LiveListView view;
    private LiveListPresenter2 presenter;

    @Override
    protected void init() {
        view = new LiveListView(getContext());
        presenter = new LiveListPresenter2();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new MyLiveApi());

        // With no arguments setType is never called, and a bundle without uid passes null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String uid = bundle.getString("uid");
            view.setType(uid);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_live_list);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // A false flag runs finishRefresh once and is turned into true. A true flag skips the
        // work. For example, a call with false runs finishRefresh and returns true, and a later
        // call with true returns true and does nothing.
        if (loadData == false) {
            view.finishRefresh();
            loadData = true;
        }

        return loadData;
    }
}
