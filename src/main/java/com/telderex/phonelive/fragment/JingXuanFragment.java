/*
 * Hosts a JingXuanView driven by a LiveVideoPresenter over a VideoListApi. init wires them in that
 * order, and createView inflates the layout through the view made there.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.VideoListApi;
import com.telderex.phonelive.mvp.presenter.LiveVideoPresenter;
import com.telderex.phonelive.mvp.view.JingXuanView;

public class JingXuanFragment extends BaseFragment {
    private JingXuanView view;
    private LiveVideoPresenter presenter;

    @Override
    protected void init() {
        view = new JingXuanView(getContext());
        presenter = new LiveVideoPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new VideoListApi());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_jingxuan);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Calls loadHotPage with page 1 on every call, whatever the flag, and then returns the
        // flag unchanged, so repeated calls start from the first page each time.
        view.loadHotPage(1);
        return loadData;
    }
}
