/*
 * Shows the user's live-session records as a paged pull-to-refresh list, with an empty-state
 * layout when there are none. initViews binds the views, starts a refresh and attaches listeners
 * that call MyLivePresenter.loadMyLives for page 1 or the next page. The contract callback
 * showLiveRecord merges pages into dataList, feeds LiveTimeAdapter and switches between the list
 * and the no-data view. setPresenter must be called before the first load.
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
import com.telderex.phonelive.adapter.LiveTimeAdapter;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.LiveRecordContract;
import com.telderex.phonelive.mvp.presenter.MyLivePresenter;

import java.util.ArrayList;

/**
 * 我的直播记录view
 */

public class LiveTimeView extends BaseUiView implements LiveRecordContract.View2 {


    @BindView(R.id.recycle)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    //数据源
    private ArrayList<MyLiveBean.Item> dataList;
    //直播记录adapter
    private LiveTimeAdapter adapter;
    private MyLivePresenter presenter;
    /**
     * Last page number merged into dataList; load-more requests page + 1, and showLiveRecord
     * advances it when the reply arrives.
     */
    private int page = 1;

    public LiveTimeView(Context context) {
        super(context);
        dataList = new ArrayList<>();
    }

    /**
     * Casts to MyLivePresenter, so other presenter types throw ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (MyLivePresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // Load-more fires only on the user's pull-up, not automatically at the end of the list.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int index = page + 1;
                loadPage(index);
            }
        });
    }

    private void loadPage(int pageNo) {
        presenter.loadMyLives(pageNo, mRefresh);
    }

    /**
     * p equal to 1 resets page and the list; any other value appends and adds one to page. A null
     * bean changes nothing, including the empty-state views.
     */
    @Override
    public void showLiveRecord(MyLiveBean myLiveBean, int p) {
        if (myLiveBean != null) {
            ArrayList<MyLiveBean.Item> list = myLiveBean.getList();
            if (p == 1) {
                page = 1;
                dataList.clear();
            } else {
                page = page + 1;
            }
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            if (adapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new LiveTimeAdapter(context, dataList);
                mRecycler.setLayoutManager(linearLayoutManager);
                mRecycler.setAdapter(adapter);
            } else {
                adapter.setItems(dataList);
            }
            // Visibility depends on the whole merged list, so an empty later page keeps the
            // earlier rows shown; only an empty first page shows mLinNoData.
            if (dataList.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);

            } else {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }


        }
    }
}
