/*
 * Empty view and presenter pair; the model type is Object, so no model methods exist.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface PlainViewContract {

    interface View2 extends UiContract {}

    abstract class Presenter extends BasePresenter<View2, Object> {}

}
