/*
 * Presenter for the plain contract, adding nothing to its base.
 */
package com.telderex.phonelive.mvp.presenter;

import com.telderex.phonelive.mvp.contract.PlainContract;

public class AboutPresenter extends PlainContract.Presenter {
}
