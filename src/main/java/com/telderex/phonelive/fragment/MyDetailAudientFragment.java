/*
 * Hosts a MyDetailAudientView driven by an AboutPresenter bound to an EmptyStubW. After binding,
 * the view gets a reference to this fragment. createView inflates the layout through the view
 * field, so it depends on init having run.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.EmptyStubW;
import com.telderex.phonelive.mvp.presenter.AboutPresenter;
import com.telderex.phonelive.mvp.view.MyDetailAudientView;

public class MyDetailAudientFragment extends BaseFragment {
    private MyDetailAudientView view;
    private AboutPresenter presenter;

    @Override
    protected void init() {
        view = new MyDetailAudientView(getContext());
        presenter = new AboutPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new EmptyStubW());

        // Set as the last step of init, after the presenter has been bound to its source.
        view.setParentFragment(this);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_andient_detail);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Always returns false, whatever the flag, so this fragment starts no load of its own.
        return false;
    }
}
