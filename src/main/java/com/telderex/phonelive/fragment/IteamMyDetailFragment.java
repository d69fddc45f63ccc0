/*
 * Hosts an IteamMyDetailView driven by a CoinDetailPresenter over a CoinApi, and narrows the view
 * with an action and a tag taken from the fragment arguments. init does all the wiring before
 * createView inflates the layout.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.CoinApi;
import com.telderex.phonelive.mvp.presenter.CoinDetailPresenter;
import com.telderex.phonelive.mvp.view.IteamMyDetailView;

public class IteamMyDetailFragment extends BaseFragment {
    private IteamMyDetailView view;
    private CoinDetailPresenter presenter;

    @Override
    protected void init() {
        view = new IteamMyDetailView(getContext());
        presenter = new CoinDetailPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new CoinApi());

        // Arguments are optional: with no bundle the view gets no filter, and with a bundle a
        // missing key reaches setFilter as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String action = bundle.getString("action");
            String tag = bundle.getString("tag");
            view.setFilter(action, tag);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_item_mydetail);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Returns the flag unchanged.
        return loadData;
    }
}
