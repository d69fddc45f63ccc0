/*
 * Defers a subclass's data load until its view exists and it is visible to the user, whichever of
 * the two comes last. setUserVisibleHint loads when the fragment becomes visible after its view is
 * created. onActivityCreated covers a fragment that is already visible when its view is built.
 * onDestroyView resets both flags, so a recreated view loads again.
 */
package com.telderex.phonelive.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends BaseFragment1 {
    protected boolean viewCreated;
    protected boolean visibleToUser = false;
    protected boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        viewCreated = true;
        return rootView;
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && viewCreated) {
            // Runs on every visible hint even when data is already loaded; loadData receives the
            // current flag and its return value becomes the new one.
            dataLoaded = loadData(dataLoaded);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (visibleToUser && !dataLoaded) {
            dataLoaded = loadData(dataLoaded);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    public abstract boolean loadData(boolean dataLoaded);
}
