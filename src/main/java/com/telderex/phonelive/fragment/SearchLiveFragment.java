/*
 * Hosts a SearchLiveView for a keyword search, driven by a LiveListPresenter over a
 * LiveSearchModel. The keyword is kept in a field so it is not lost while the view does not yet
 * exist. setKeyword stores it and, once the view is built, passes it on and calls finishRefresh.
 * loadData passes the stored keyword again the first time it gets false.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.LiveSearchModel;
import com.telderex.phonelive.mvp.presenter.LiveListPresenter;
import com.telderex.phonelive.mvp.view.SearchLiveView;

public class SearchLiveFragment extends BaseFragment {
    private SearchLiveView view;
    private LiveListPresenter presenter;
    private String keyword;

    @Override
    protected void init() {
        // The view starts with the keyword stored by a setKeyword call made before init, or null
        // if none came.
        view = new SearchLiveView(getContext(), keyword);
        presenter = new LiveListPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new LiveSearchModel());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_user);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (view != null) {
            view.setKeyword(keyword);
            view.finishRefresh();
        }
    }

    @Override
    public boolean loadData(boolean loadData) {
        // A false flag passes the keyword again, if the view exists, and is turned into true. If
        // the view is still null the flag still becomes true, so that first chance is used up
        // without a call.
        if (loadData == false) {
            if (view != null) {
                view.setKeyword(keyword);
                view.finishRefresh();
            }
            loadData = true;
        }

        return loadData;
    }
}
