/*
 * Shows the admin list screen. initView creates an AdminListView, an AdminPresenter given this
 * activity as context, and an AdminModel, and links them so the presenter drives the view with the
 * model's data. onCreate then sets the view's inflated layout as the content.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.AdminModel;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.AdminPresenter;
import com.telderex.phonelive.mvp.view.AdminListView;

//管理员
public class AdminListActivity extends BaseActivity {
    private AdminListView adminListView;
    private AdminPresenter adminListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adminListView is assigned only in initView, so initView must have run by the time
        // super.onCreate returns, or this line would hit a null field.
        setContentView(adminListView.inflateLayout(R.layout.activity_admin_list));
    }

    @Override
    protected void initView() {
        adminListView = new AdminListView(this);
        adminListPresenter = new AdminPresenter();
        adminListPresenter.setContext(this);
        adminListView.setPresenter(adminListPresenter);
        // The view gets its presenter first, then bind gives the presenter both the view and a new
        // AdminModel.
        adminListPresenter.bind(adminListView, new AdminModel());
    }
}
