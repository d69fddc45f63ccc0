/*
 * Hosts a LiveMainView driven by a PkLivePresenter over a PkLiveApi. init links view and presenter
 * to each other and binds the API before createView inflates the layout.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.PkLiveApi;
import com.telderex.phonelive.mvp.presenter.PkLivePresenter;
import com.telderex.phonelive.mvp.view.LiveMainView;

public class LiveMainFragment extends BaseFragment {
    private LiveMainView view;
    private PkLivePresenter presenter;

    @Override
    protected void init() {
        view = new LiveMainView(getContext());
        presenter = new PkLivePresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new PkLiveApi());
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_live_main);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Calls finishRefresh on every call, whatever the flag, and then returns the flag
        // unchanged. There is no false-to-true guard here, so each call repeats it.
        view.finishRefresh();
        return loadData;
    }
}
