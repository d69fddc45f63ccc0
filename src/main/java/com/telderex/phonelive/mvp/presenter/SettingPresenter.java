/*
 * Presenter for the plain view contract, adding nothing to its base.
 */
package com.telderex.phonelive.mvp.presenter;

import com.telderex.phonelive.mvp.contract.PlainViewContract;

public class SettingPresenter extends PlainViewContract.Presenter {
}
