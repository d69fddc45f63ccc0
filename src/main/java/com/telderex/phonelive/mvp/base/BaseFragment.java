/*
 * Adds an abstract init hook to LazyFragment, run from onCreate right after the parent's onCreate
 * finishes.
 */
package com.telderex.phonelive.mvp.base;

import android.os.Bundle;

public abstract class BaseFragment extends LazyFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected abstract void init();
}
