/*
 * Fans list screen. A MineFansView is linked to a FansPresenter that is given this activity as
 * context and bound to FansApi. onCreate sets the view's layout as content.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.FansApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.FansPresenter;
import com.telderex.phonelive.mvp.view.MineFansView;

//我的粉丝
public class MineFansActivity extends BaseActivity {
    private MineFansView mineFansView;
    private FansPresenter mineFansPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on mineFansView having been created by initView.
        setContentView(mineFansView.inflateLayout(R.layout.activity_myfans));
    }

    @Override
    protected void initView() {
        mineFansView = new MineFansView(this);
        mineFansPresenter = new FansPresenter();
        mineFansPresenter.setContext(this);
        mineFansView.setPresenter(mineFansPresenter);
        // The presenter gets the same view plus a new FansApi once the view holds the presenter.
        mineFansPresenter.bind(mineFansView, new FansApi());
    }
}
