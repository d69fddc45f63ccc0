/*
 * Shows a paged coin detail list in a pull-to-refresh layout, filtered by a tab type and value.
 * setPresenter and setFilter must be called before a refresh fires, because loadData uses the
 * presenter and skips the request while tabType is null. Pulling down asks for page 1 and pulling
 * up asks for mPage + 1. The presenter answers through showCoinDetail, which merges the items into
 * the shared mItems list, creates or updates the adapter, and switches between the list and the
 * no-data view.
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
import com.telderex.phonelive.adapter.IteamDetailAdapter;
import com.telderex.phonelive.bean.CoinDetailBean;
import com.telderex.phonelive.bean.CoinDetailBean.Iteam;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.CoinDetailContract;
import com.telderex.phonelive.mvp.presenter.CoinDetailPresenter;

import java.util.ArrayList;

public class IteamMyDetailView extends BaseUiView implements CoinDetailContract.View2 {

    @BindView(R.id.recycle)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    private CoinDetailPresenter mPresenter;
    private IteamDetailAdapter mAdapter;
    /**
     * The last page actually shown. Only showCoinDetail changes it, so a request that never
     * returns does not move the counter.
     */
    private int mPage = 1;
    private String tabType;
    private String tabValue;
    /**
     * The same list object is handed to the adapter and then cleared or appended in place on every
     * response.
     */
    private ArrayList<Iteam> mItems = new ArrayList<>();

    public IteamMyDetailView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CoinDetailPresenter) presenter;
    }


    /**
     * Only affects later loads. An adapter that already exists keeps the tabValue it was created
     * with.
     */
    public void setFilter(String type, String value) {
        this.tabType = type;
        this.tabValue = value;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // Turns off automatic paging, so the next page loads only when the user pulls up.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                loadData(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // If pages 1 and 2 are on screen, mPage is 2, so this requests page 3.
                loadData(mPage + 1);
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData(int mPage) {
        if (tabType != null) {
            mPresenter.loadCoinDetails(mPage, tabType, tabValue, mRefresh);
        }
    }

    @Override
    public void showCoinDetail(CoinDetailBean result, int page) {
        // A null result leaves the items, the counter and the views as they were.
        if (result != null) {
            ArrayList<Iteam> items = result.getList();
            // Page 1 replaces the list. Any other page is appended and advances the counter by
            // one, not to the page number. For example, with mPage at 2, a response for page 3
            // sets it to 3.
            if (page == 1) {
                mPage = 1;
                mItems.clear();
            } else {
                mPage = mPage + 1;
            }
            // An empty or null later page adds nothing, but the counter was still advanced above.
            if (items != null && items.size() > 0) {
                mItems.addAll(items);
            }
            // The first non-null response builds the vertical list and adapter. Later responses
            // only hand the list back to the adapter.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mAdapter = new IteamDetailAdapter(context, mItems, tabValue);
                mRecycler.setLayoutManager(manager);
                mRecycler.setAdapter(mAdapter);
            } else {
                mAdapter.setItems(mItems);
            }
            // The no-data view is shown only when the merged list is empty, so an empty page 3
            // keeps pages 1 and 2 visible.
            if (mItems.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }
        }
    }
}
