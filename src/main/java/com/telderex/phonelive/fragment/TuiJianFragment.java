/*
 * Hosts a TuiJianView, which receives this fragment, driven by a VideoHistoryPresenterImpl over a
 * VideoPageImpl. The first loadData call with false loads page 1, and activity results go straight
 * to the view.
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
import com.telderex.phonelive.mvp.api.VideoPageImpl;
import com.telderex.phonelive.mvp.presenter.VideoHistoryPresenterImpl;
import com.telderex.phonelive.mvp.view.TuiJianView;

public class TuiJianFragment extends BaseFragment {
    private TuiJianView view;
    private VideoHistoryPresenterImpl presenter;

    @Override
    protected void init() {
        view = new TuiJianView(getContext(), this);
        presenter = new VideoHistoryPresenterImpl();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new VideoPageImpl());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_tuijian);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // false leads to loadPage with page 1 and true, and true is returned. A true flag returns
        // true with no request, so once a false call has run, later calls passing that result back
        // load nothing.
        if (loadData == false) {
            view.loadPage(1, true);
            loadData = true;
        }
        return loadData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the request code, result code and data to the view unchanged; the view must
        // already exist.
        view.onActivityResult(requestCode, resultCode, data);
    }
}
