/*
 * Hosts a ShouYeView of a type read from the arguments, driven by a SocialPresenter over a
 * VideoRemoteImpl, and resumes or pauses the view's video as visibility changes. hidden follows
 * onHiddenChanged and blocks resuming. userVisible follows setUserVisible and decides whether
 * onResume resumes. Pausing through stopLoad has no such gate. The last three methods pass comment
 * work straight to the view.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.VideoRemoteImpl;
import com.telderex.phonelive.mvp.presenter.SocialPresenter;
import com.telderex.phonelive.mvp.view.ShouYeView;

public class ShouYeFragment extends BaseFragment {
    private ShouYeView view;
    private SocialPresenter presenter;

    /**
     * Set only by onHiddenChanged. While it is true, startLoad does nothing.
     */
    private boolean hidden;
    /**
     * Starts as true, so a fragment that is never told otherwise resumes its video in onResume.
     */
    private boolean userVisible = true;
    int type;


    @Override
    protected void init() {
         // Needs arguments holding an Integer under "type". The value is unboxed, so the bundle
         // must be non-null and the key must be present.
         type = (int) getArguments().get("type");
        view = new ShouYeView(getContext(), this, type);
        presenter = new SocialPresenter();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.bind(view, new VideoRemoteImpl());

    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_shouye);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            stopLoad();
        } else {
            startLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if setUserVisible has not turned visibility off, and startLoad still checks
        // hidden.
        if (userVisible) {
            startLoad();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        stopLoad();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    @Override
    public boolean loadData(boolean loadData) {

        return false;
    }

    public void setUserVisible(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        // For example, setUserVisible(false) pauses the video and makes the next onResume skip
        // resuming. setUserVisible(true) resumes at once unless the fragment is hidden.
        if (userVisible) {
            startLoad();
        } else {
            stopLoad();
        }
    }



    public boolean getUserVisible() {
        return userVisible;
    }

    public void startLoad() {

        // only resume playback while the fragment is not hidden
        if (view != null && !hidden) {
            view.resumeVideo();
        }

    }

    public void stopLoad() {
        if (view != null) {
            view.pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        // The view is used with no null check, so init must have run. The view is marked before
        // the base onDestroy runs.
        view.markDestroyed();
        super.onDestroy();
    }

    public void updateItem(String commentId, String replyId, String order, PingLunBean.Item oldItem){
      view.sendComment(commentId,replyId,order,oldItem);
    }

    public void refreshList(String order, int pageIndex, SmartRefreshLayout refreshLayout, boolean isRefresh){
        view.loadComments(order, pageIndex, refreshLayout,isRefresh);
    }

    public void loadTab(String type, String order){

        view.replyComment(type, order);
    }
}
