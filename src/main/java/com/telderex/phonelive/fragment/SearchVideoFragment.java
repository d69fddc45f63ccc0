/*
 * Hosts a SearchVideoView for a keyword search, driven by a VideoTagPresenterImpl over a
 * VideoSearchModel. The keyword field bridges the time before the view exists. setKeyword stores
 * it and, when the view is there, passes it on and calls finishRefresh. loadData passes it again
 * on the first false it gets.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.VideoSearchModel;
import com.telderex.phonelive.mvp.presenter.VideoTagPresenterImpl;
import com.telderex.phonelive.mvp.view.SearchVideoView;

public class SearchVideoFragment extends BaseFragment {
    private SearchVideoView view;
    private VideoTagPresenterImpl presenter;
    private String keyword;

    @Override
    protected void init() {
        // Seeded with the keyword from any setKeyword call made before init, otherwise null.
        view = new SearchVideoView(getContext(), keyword);
        presenter = new VideoTagPresenterImpl();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new VideoSearchModel());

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
        // On false the stored keyword goes to the view, if there is one, and the flag becomes
        // true. A null view still flips the flag, so no later call passes the keyword this way.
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
