package com.telderex.phonelive.mvp.presenter;

import com.telderex.phonelive.mvp.contract.EmptyContract;

/**
 * 空的presenter
 */
public class PlaceholderPresenter extends EmptyContract.EmptyPresenter {
}
