/*
 * RxFragment base that keeps the host activity from onAttach and a rootView field for subclasses
 * to fill.
 */
package com.telderex.phonelive.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment1 extends RxFragment {
    protected Activity hostActivity;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for subclasses; stays null until this callback runs.
        hostActivity = activity;
    }
}
