/*
 * Wires a DongTaiView to a DynamicPresenter backed by a FeedApi. init creates both, gives the
 * presenter the context, links view and presenter to each other and binds them to the API.
 * createView only inflates the view's layout, so init must have run first or the view field is
 * still null.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.FeedApi;
import com.telderex.phonelive.mvp.presenter.DynamicPresenter;
import com.telderex.phonelive.mvp.view.DongTaiView;

public class DongTaiFragment extends BaseFragment {

    private DongTaiView view;
    private DynamicPresenter presenter;

    @Override
    protected void init() {
        view = new DongTaiView(getContext());
        presenter = new DynamicPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new FeedApi());
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_dongtai);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Passes the flag back untouched and starts no load here.
        return loadData;
    }
}
