/*
 * Lists the user's fans with pull-to-refresh and load-more, both served by FansPresenter, and lets
 * each row toggle follow state. Pages arrive through showFans, which resets or extends mFans and
 * the adapter that shares it. Follow changes go out through onFollow and come back through
 * showFollowResult, keyed by list position. The top bar's right button opens the search screen,
 * and setPresenter must run before the first load.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.adapter.FansListAdapter;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.FansContract;
import com.telderex.phonelive.mvp.presenter.FansPresenter;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;

/**
 * 描述：我的粉丝界面View
 */

public class MineFansView extends BaseUiView implements FansListAdapter.OnFollowListener, FansContract.View2 {
    @BindView(R.id.top_layout)
    TopView mTopView;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    /**
     * Last page received; load-more requests mPage + 1, and mPage moves only when that page
     * arrives.
     */
    private int mPage = 1;
    private FansPresenter mPresenter;
    private FansListAdapter mAdapter;
    /**
     * List shared with the adapter; follow results edit its items in place.
     */
    private ArrayList<FansBean.Item> mFans = new ArrayList<>();

    public MineFansView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException for any presenter that is not a FansPresenter.
        this.mPresenter = (FansPresenter) presenter;
    }

    @Override
    public void initViews() {
        // 填充ButterKnife
        ButterKnife.bind(this, rootView);
        mTopView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadFans(1, mRefresh);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, mPage is 2, so this asks for page 3.
                int page = mPage + 1;
                mPresenter.loadFans(page, mRefresh);
            }
        });
    }

    @Override
    public void showFans(FansBean fansBean, int refreshState) {
        if (fansBean != null) {
            ArrayList<FansBean.Item> fans = fansBean.getFans();
            // refreshState 1 restarts from page 1 and drops the old rows; any other value counts
            // as the next page, even if it brings no fans.
            if (refreshState == 1) {
                mPage = 1;
                mFans.clear();
            } else {
                mPage++;
            }
            if (fans != null && fans.size() > 0) {
                mFans.addAll(fans);
            }
            // The adapter is created once on the shared list; later pages just hand the same list
            // back through setData.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mAdapter = new FansListAdapter(context, mFans, 0, this);
                mRecycleView.setLayoutManager(manager);
                mRecycleView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(mFans);
            }
            // Shows the empty placeholder only when no fans are held in total.
            if (mFans.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.VISIBLE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFollowResult(String result, int position) {
        // "1" sets the row to followed and any other result to not followed; position must still
        // index the same row in mFans.
        if (result.equals("1")) {
            mFans.get(position).setIs_fans(1);
        } else {
            mFans.get(position).setIs_fans(0);
        }
        mAdapter.setData(mFans);
    }

    @Override
    public void onFollow(FansBean.Item item, int position) {
        if (item != null) {
            // An is_fans of 0 means not yet followed, so "1" is sent, otherwise "2"; the fan's id
            // and row position go with the request.
            if (item.getIs_fans() == 0) {
                mPresenter.updateFollowState(item.getId(), "1", position);
            } else {
                mPresenter.updateFollowState(item.getId(), "2", position);
            }
        }
    }
}
