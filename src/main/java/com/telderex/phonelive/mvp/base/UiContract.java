/*
 * Declares the loading, toast and view-setup calls that BaseUiView implements, leaving initViews
 * to subclasses.
 */
package com.telderex.phonelive.mvp.base;

public interface UiContract {
    void showLoading(String text);

    void dismissLoading();

    void showToast(String text);

    void initViews();
}
