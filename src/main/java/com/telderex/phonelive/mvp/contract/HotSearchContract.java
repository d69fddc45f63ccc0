/*
 * Declares the types for loading hot-search terms: the presenter's no-argument loadHotSearch
 * mirrors the model call of the same shape, and the view receives the resulting HotSearchBean.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.HotSearchBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface HotSearchContract {
    interface HotSearchModel {
        io.reactivex.Observable<JsonBean<HotSearchBean>> loadHotSearch();
    }

    interface HotSearchView extends UiContract {
        void showHotSearch(HotSearchBean bean);
    }

    abstract class HotSearchPresenter extends BasePresenter<HotSearchView, HotSearchModel> {

        public abstract void loadHotSearch();
    }
}
