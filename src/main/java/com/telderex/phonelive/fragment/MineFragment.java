/*
 * Hosts a MineView driven by a UserInfoPresenter2 over a UserApi2, and lets bus events act on it.
 * The fragment stays subscribed to the EventKeys bus from onCreate to onDestroy. eventReturn maps
 * each event flag to a view action. Both the presenter and the view hold a reference back to this
 * fragment.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.mvp.base.BaseFragment;
import com.telderex.phonelive.mvp.api.UserApi2;
import com.telderex.phonelive.mvp.presenter.UserInfoPresenter2;
import com.telderex.phonelive.mvp.view.MineView;
import com.telderex.phonelive.utils.EventKeys;

public class MineFragment extends BaseFragment {
    private MineView view;
    private UserInfoPresenter2 presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Events that arrive while the view field is
        // still null are dropped by the guard in eventReturn.
        EventKeys.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        EventKeys.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        view = new MineView(getContext());
        presenter = new UserInfoPresenter2();
        presenter.setContext(getContext());
        view.setPresenter(presenter);
        presenter.setFragment(this);

        view.setParentFragment(this);
        presenter.bind(view, new UserApi2());
    }


    @Subscribe
    public void eventReturn(BusBean bus) {
        // Null events and events that come before the view exists are ignored, and flags that
        // match neither key do nothing.
        if (bus == null || view == null) return;
        if (bus.getFlag().equals(EventKeys.refreshMineEvent)) {
            view.refresh();//刷新数据
        } else if (bus.getFlag().equals(EventKeys.showDotRedEvent)) {
            view.showDotRed();
        }
    }

    public void refreshData() {
        // A call made while a refresh is already running does nothing, so refreshes are not
        // started on top of each other.
        if (view != null && !view.isRefreshing()) {
            view.refresh();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.inflateLayout(R.layout.fragment_mine);
    }

    @Override
    public boolean loadData(boolean loadData) {
        // Always returns false and starts no load here.
        return false;
    }
}
