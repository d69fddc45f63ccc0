/*
 * Pairs an empty view with an Object model slot, so no model interface is declared.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

/**
 * 占位 协议
 */
public interface PlainContract {

    interface View2 extends UiContract {

    }

    abstract class Presenter extends BasePresenter<View2, Object> {

    }

}
