/*
 * Shows the search screen by wiring a SearchView to a HotSearchPresenterImpl backed by a
 * HotSearchModel. initView builds and binds these, and onCreate then inflates the layout through
 * the view.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.HotSearchModel;
import com.telderex.phonelive.mvp.presenter.HotSearchPresenterImpl;
import com.telderex.phonelive.mvp.view.SearchView;

public class SearchActivity extends BaseActivity {
    private SearchView searchView;
    private HotSearchPresenterImpl searchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchView is assigned only in initView, so the base onCreate must already have run
        // initView by this point, or this call is made on null.
        setContentView(searchView.inflateLayout(R.layout.activity_search));

    }

    @Override
    protected void initView() {
        searchView = new SearchView(this);
        searchPresenter = new HotSearchPresenterImpl();
        searchPresenter.setContext(this);
        searchView.setPresenter(searchPresenter);
        searchPresenter.bind(searchView, new HotSearchModel());
    }


}
