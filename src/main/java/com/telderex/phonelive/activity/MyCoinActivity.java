/*
 * Wallet screen. A MyCoinView is linked to a PayPresenter over WalletApi. The activity listens on
 * the event bus from onCreate to onDestroy and passes payment results tagged wxPayEvent to the
 * view.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.mvp.api.WalletApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.PayPresenter;
import com.telderex.phonelive.mvp.view.MyCoinView;
import com.telderex.phonelive.utils.EventKeys;

//我的钻石
public class MyCoinActivity extends BaseActivity {
    private MyCoinView myCoinView;
    private PayPresenter myCoinPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the content is set; the matching unregister is in onDestroy.
        EventKeys.getBus().register(this);
        setContentView(myCoinView.inflateLayout(R.layout.activity_mycoin));
    }

    @Override
    protected void onDestroy() {
        EventKeys.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void eventReturn(BusBean busBean) {
        if (busBean != null && myCoinView != null) {
            if (busBean.getFlag().equals(EventKeys.wxPayEvent)) {
                myCoinView.onPayResult(busBean.getErroCode(), busBean.getErrStr());
            }
        }
    }

    @Override
    protected void initView() {
        myCoinView = new MyCoinView(this);
        myCoinPresenter = new PayPresenter();
        myCoinPresenter.setContext(this);
        myCoinView.setPresenter(myCoinPresenter);
        // The view holds its presenter before bind attaches WalletApi.
        myCoinPresenter.bind(myCoinView, new WalletApi());
    }
}
