/*
 * Shows a paged list of users for a given userId, with follow buttons and an empty-state panel.
 * Refresh and load-more call searchUsers on the presenter, which replies through showSearchUser.
 * Follow taps go to updateUserState and come back through showFollowResult, which flips the item's
 * fan flag and rebinds the list. Nothing loads until a userId is present.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.FansListAdapter;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.bean.SearchUserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.SearchUserContract;
import com.telderex.phonelive.mvp.presenter.UserPresenter;

import java.util.ArrayList;

/**
 * 用户列表的视图
 */

public class UserView extends BaseUiView implements FansListAdapter.OnFollowListener, SearchUserContract.SearchUserView {

    @BindView(R.id.recycleview)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mNoData;

    private String userId;

    /**
     * The cast in setPresenter assumes a UserPresenter; any other presenter type throws
     * ClassCastException.
     */
    private UserPresenter presenter;
    private FansListAdapter adapter;

    /**
     * Last page received; it is advanced only in showSearchUser.
     */
    private int page = 1;
    private ArrayList<FansBean.Item> fans = new ArrayList<>();


    public UserView(Context context, String userId) {
        super(context);
        this.userId = userId;

    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (UserPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // Auto load-more is off, so the next page loads only when the user pulls up.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadPage(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // 页码在数据返回后才递增
                int nextPage = page + 1;
                // A failed request leaves page unchanged, so the next pull asks for the same page
                // again.
                loadPage(nextPage);

            }
        });
    }

    /**
     * Triggers the layout's autoRefresh, which goes through the refresh listener and loads page 1.
     */
    public void stopRefresh(){
        mRefresh.autoRefresh();
    }

    /**
     * 加载分页数据
     */
    private void loadPage(int p) {
        // Without a userId no request is made, either from the constructor or from setUserId.
        if (userId != null) {
            presenter.searchUsers(userId, p, "user", mRefresh);
        }
    }


    @Override
    public void showSearchUser(SearchUserBean data, int p) {
        if (data != null) {
            ArrayList<FansBean.Item> list = data.getData();
            // Page 1 replaces the list and other pages append; page 3 arriving after page 2 sets
            // page to 3.
            if (p == 1) {
                this.page = 1;
                fans.clear();
            } else {
                this.page++;
            }
            if (list != null && list.size() > 0) {
                fans.addAll(list);
            }
            if (adapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                adapter = new FansListAdapter(context, fans, 1, UserView.this);
                mRecycle.setLayoutManager(manager);
                mRecycle.setAdapter(adapter);
            } else {
                adapter.setData(fans);
            }

            // The empty-state panel replaces the list whenever no items are loaded.
            if (fans.size() > 0) {
                mNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            } else {
                mNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFollowResult(String state, int position) {
        // State 1 marks the row as followed and anything else as not followed; position must still
        // index fans, or get throws.
        if (state.equals("1")) {
            fans.get(position).setIs_fans(1);
        } else {
            fans.get(position).setIs_fans(0);
        }
        adapter.setData(fans);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onFollow(FansBean.Item item, int position) {
        if (item != null) {
            // Rows not yet followed send 1 to the presenter, and followed rows send 2.
            if (item.getIs_fans() == 0) {
                presenter.updateUserState(item.getId(), "1", position);
            } else {
                presenter.updateUserState(item.getId(), "2", position);
            }
        }
    }



}
