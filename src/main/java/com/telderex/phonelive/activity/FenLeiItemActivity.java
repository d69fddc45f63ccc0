/*
 * Shows a FenLeiItemView whose data comes through a LiveReplayPresenterImpl bound to VideoApi.
 * initView links the three, and onCreate sets the view's layout.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.VideoApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.LiveReplayPresenterImpl;
import com.telderex.phonelive.mvp.view.FenLeiItemView;

//分类
public class FenLeiItemActivity extends BaseActivity {
    private FenLeiItemView fenLeiItemView;
    private LiveReplayPresenterImpl fenLeiItemPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on fenLeiItemView, which is created in initView.
        setContentView(fenLeiItemView.inflateLayout(R.layout.activity_fenlei_item));
    }

    @Override
    protected void initView() {
        fenLeiItemView = new FenLeiItemView(this);
        fenLeiItemPresenter = new LiveReplayPresenterImpl();
        fenLeiItemPresenter.setContext(this);
        fenLeiItemView.setPresenter(fenLeiItemPresenter);
        // The presenter already has its context, and the view already has its presenter, before
        // bind attaches VideoApi.
        fenLeiItemPresenter.bind(fenLeiItemView, new VideoApi());
    }
}
