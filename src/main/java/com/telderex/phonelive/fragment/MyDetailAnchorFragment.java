/*
 * Hosts a MyDetailAnchorView driven by a SettingPresenter bound to an EmptyStubV. After binding,
 * the view gets a reference to this fragment. init must run before createView, which inflates the
 * layout through the view field.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.EmptyStubV;
import com.telderex.phonelive.mvp.presenter.SettingPresenter;
import com.telderex.phonelive.mvp.view.MyDetailAnchorView;

public class MyDetailAnchorFragment extends BaseFragment {
    private MyDetailAnchorView view;
    private SettingPresenter presenter;

    @Override
    protected void init() {
        view = new MyDetailAnchorView(getContext());
        presenter = new SettingPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new EmptyStubV());

        // The parent link is set only after the presenter is bound, so it is the last step of
        // init.
        view.setParentFragment(this);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_andient_detail);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Always returns false, so nothing is loaded from here.
        return false;
    }
}
