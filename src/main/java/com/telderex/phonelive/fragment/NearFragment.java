/*
 * Hosts a NearView driven by a SearchVideoPresenter over a CityVideoModel. The first data load
 * begins with view.requestLocation(true) rather than a page request made by the fragment.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.CityVideoModel;
import com.telderex.phonelive.mvp.presenter.SearchVideoPresenter;
import com.telderex.phonelive.mvp.view.NearView;

public class NearFragment extends BaseFragment {
    private NearView view;
    private SearchVideoPresenter presenter;

    @Override
    protected void init() {
        view = new NearView(getContext());
        presenter = new SearchVideoPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new CityVideoModel());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_near);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Only a false flag calls requestLocation(true). The flag is then set to true and
        // returned. A true flag comes back as it is, with no request.
        if (loadData == false) {
            view.requestLocation(true);
            loadData = true;
        }
        return loadData;
    }
}
