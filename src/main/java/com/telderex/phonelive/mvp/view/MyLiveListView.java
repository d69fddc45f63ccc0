/*
 * Shows a paged list of MyLiveBean items with pull-to-refresh and manual load-more, plus a top
 * view that opens SearchActivity. initViews starts a refresh. A refresh requests page 1 and a
 * load-more requests page + 1, both through LiveArchivePresenter.loadMyLives, which answers
 * through showLiveArchive. showLiveArchive resets the list on page 1 and appends otherwise, builds
 * the adapter on the first call, and toggles the empty-state layout. setPresenter must be called
 * before any load is triggered, because loadData dereferences presenter.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.adapter.MyLiveListAdapter;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.LiveArchiveContract;
import com.telderex.phonelive.mvp.presenter.LiveArchivePresenter;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;

/**
 * Paged list loaded through LiveArchivePresenter, with a top view that opens SearchActivity.
 */
public class MyLiveListView extends BaseUiView implements LiveArchiveContract.View2 {
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    @BindView(R.id.top_layout)
    TopView mTopView;

    private LiveArchivePresenter presenter;
    private MyLiveListAdapter adapter;

    private ArrayList<MyLiveBean.Item> items = new ArrayList<>();
    private int page = 1;

    public MyLiveListView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (LiveArchivePresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });
        // Turns off automatic load-more when the list scrolls to the bottom, so the next page
        // loads only when the user pulls up.
        mRefresh.setEnableAutoLoadMore(false);
        // Starts the initial refresh so that the first page is requested without a user pull.
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            // 刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            // 加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Derived from the last page shown. Example: after page 2 is displayed, a pull-up
                // asks for page 3.
                int nextPage = page + 1;
                loadData(nextPage);
            }
        });
    }

    /**
     * mRefresh is handed over with the page number.
     */
    private void loadData(int page) {
        presenter.loadMyLives(page, mRefresh);
    }


    @Override
    public void showLiveArchive(MyLiveBean info, int page) {
        if (info == null) {
            return;
        }
        // This local list shadows the field; this.items below is the accumulated list.
        ArrayList<MyLiveBean.Item> items = info.getList();

        // Page 1 resets the counter and clears the list. Any other page advances the counter by
        // one, even if the page carried no items.
        if (page == 1) {
            this.page = 1;
            this.items.clear();
        } else {
            this.page++;
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        // The adapter wraps the field list on the first call, and later calls pass the same list
        // through setItems.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
            adapter = new MyLiveListAdapter(context, this.items);
            mRecycle.setLayoutManager(manager);
            mRecycle.setAdapter(adapter);
        } else {
            adapter.setItems(this.items);
        }

        // An empty list shows the no-data layout in place of the RecyclerView.
        if (this.items.size() > 0) {
            mLinNoData.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        } else {
            mLinNoData.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        }
    }
}
