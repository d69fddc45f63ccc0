/*
 * "My live" list screen. A MyLiveListView is linked to a LiveArchivePresenter that is given this
 * activity as context. onCreate sets the view's layout after initView has built the pair.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.LiveArchiveApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.LiveArchivePresenter;
import com.telderex.phonelive.mvp.view.MyLiveListView;

//我的直播
public class MyLiveListActivity extends BaseActivity {
    private MyLiveListView myLiveListView;
    private LiveArchivePresenter myLiveListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on myLiveListView from initView; the layout used is activity_live_list.
        setContentView(myLiveListView.inflateLayout(R.layout.activity_live_list));
    }

    @Override
    protected void initView() {
        myLiveListView = new MyLiveListView(this);
        myLiveListPresenter = new LiveArchivePresenter();
        myLiveListPresenter.setContext(this);
        // The view needs the presenter before bind hands the presenter this same view.
        myLiveListView.setPresenter(myLiveListPresenter);
        // The presenter has its context and view before bind attaches the LiveArchiveApi model.
        myLiveListPresenter.bind(myLiveListView, new LiveArchiveApi());
    }
}
