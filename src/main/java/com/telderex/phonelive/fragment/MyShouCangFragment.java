/*
 * Hosts a MyShouCangView, which receives this fragment, driven by a VideoListPresenter over a
 * VideoListModel. Page 1 is loaded the first time loadData gets false. Activity results go to the
 * view after the base handling.
 */
package com.telderex.phonelive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.VideoListModel;
import com.telderex.phonelive.mvp.presenter.VideoListPresenter;
import com.telderex.phonelive.mvp.view.MyShouCangView;

public class MyShouCangFragment extends BaseFragment {
    private MyShouCangView view;
    private VideoListPresenter presenter;

    @Override
    protected void init() {
        view = new MyShouCangView(getContext(), this);
        presenter = new VideoListPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new VideoListModel());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_myshoucang);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the base fragment handles the result first. The view then gets the
        // same request code, result code and data, and it must already exist.
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // A false flag calls loadPage with page 1 and true and is turned into true. A true flag
        // returns true with no load.
        if (loadData == false) {
            view.loadPage(1, true);
            loadData = true;
        }
        return loadData;
    }
}
