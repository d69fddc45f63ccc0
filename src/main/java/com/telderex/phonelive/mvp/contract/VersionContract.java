/*
 * Declares the types for a version check: the presenter's loadVersion takes the same version
 * string as the model call, and the view receives the resulting VersionBean.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface VersionContract {
    interface VersionModel {
        io.reactivex.Observable<JsonBean<VersionBean>> loadVersion(String version);
    }

    interface VersionView extends UiContract {
        void showVersion(VersionBean bean);
    }

    abstract class VersionPresenter extends BasePresenter<VersionView, VersionModel> {

        public abstract void loadVersion(String version);
    }
}
