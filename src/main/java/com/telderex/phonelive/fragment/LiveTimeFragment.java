/*
 * Hosts a LiveTimeView driven by a MyLivePresenter over a MyLivePageApi. init links view and
 * presenter and binds the API, and createView inflates the layout through the view field, so init
 * must come first.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.MyLivePageApi;
import com.telderex.phonelive.mvp.presenter.MyLivePresenter;
import com.telderex.phonelive.mvp.view.LiveTimeView;

public class LiveTimeFragment extends BaseFragment {
    private LiveTimeView view;
    private MyLivePresenter presenter;

    @Override
    protected void init() {
        view = new LiveTimeView(getContext());
        presenter = new MyLivePresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new MyLivePageApi());
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_item_mydetail);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Always returns false and starts no load, whatever the flag.
        return false;
    }
}
