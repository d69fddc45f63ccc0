/*
 * Hosts a UserView for a keyword search, driven by a UserPresenter over a UserSearchImpl. The
 * keyword is kept in a field. init hands it to the new view. setKeyword stores it and, once the
 * view exists, passes it through setUserId and stopRefresh. loadData passes it again on its first
 * false call.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.UserSearchImpl;
import com.telderex.phonelive.mvp.presenter.UserPresenter;
import com.telderex.phonelive.mvp.view.UserView;

public class UserFragment extends BaseFragment {
    private UserView view;
    private UserPresenter presenter;
    private String keyword;

    @Override
    protected void init() {
        view = new UserView(getContext(), keyword);
        presenter = new UserPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new UserSearchImpl());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_user);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before init the keyword is only stored. The view then gets it through its constructor or
        // through a later loadData call with false.
        if (view != null) {
            view.setUserId(keyword);
            view.stopRefresh();
        }
    }

    @Override
    public boolean loadData(boolean loadData) {
        if (loadData == false) {
            if (view != null) {
                view.setUserId(keyword);
                view.stopRefresh();
            }
            loadData = true;
        }

        return loadData;
    }
}
