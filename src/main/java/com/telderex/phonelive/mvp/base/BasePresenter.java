/*
 * Holds a presenter's view and model, set by bind, plus its context and activity, set by
 * setContext, and an optional fragment.
 */
package com.telderex.phonelive.mvp.base;

import android.content.Context;

public abstract class BasePresenter<T, E> {
    protected T view;
    protected E model;
    protected Context context;
    /**
     * Null until setContext runs. Presenters need it for bindToLifecycle.
     */
    protected BaseActivity activity;
    protected BaseFragment fragment;

    public void bind(T view, E model) {
        this.view = view;
        this.model = model;
    }

    public void setContext(Context context) {
        this.context = context;
        // A context that is not a BaseActivity makes this cast throw ClassCastException.
        activity = (BaseActivity) context;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
