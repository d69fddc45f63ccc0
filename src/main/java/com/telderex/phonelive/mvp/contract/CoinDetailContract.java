/*
 * Declares the model, view and presenter roles for a paged coin-detail list. The presenter takes
 * the page as an int plus a refresh layout, while the model call takes only strings. The view gets
 * the bean back together with its page number.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.CoinDetailBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import io.reactivex.Observable;

/**
 * 兑换币协议
 */
public interface CoinDetailContract {

    interface Model {

        Observable<JsonBean<CoinDetailBean>> requestCoinDetail(String userId, String idPage, String uid);

    }

    interface View2 extends UiContract {

        void showCoinDetail(CoinDetailBean coinDetailBean, int page);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadCoinDetails(int page, String userId, String token, SmartRefreshLayout refreshLayout);
    }

}
