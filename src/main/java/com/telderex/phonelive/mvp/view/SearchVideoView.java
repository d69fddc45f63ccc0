/*
 * Shows the video results for one search keyword in a two-column grid, with pull-to-refresh and
 * pull-up paging. The refresh gestures call loadPage, which hands the keyword, page number and
 * refresh layout to the presenter. The presenter answers through showVideo, which merges the page
 * into items, advances page and switches between the grid and the empty view. A presenter must be
 * set before any load, and loadPage does nothing while the keyword is null.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.telderex.phonelive.adapter.VideoSearchListAdapter;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.VideoTagContract;
import com.telderex.phonelive.mvp.presenter.VideoTagPresenterImpl;

import java.util.ArrayList;

public class SearchVideoView extends BaseUiView implements VideoTagContract.VideoTagView {
    @BindView(R.id.recycleview)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mNoData;
    private VideoSearchListAdapter adapter;
    private VideoTagPresenterImpl presenter;
    /**
     * Last page that has been shown. It moves only when showVideo receives a result, so a request
     * that never answers does not advance it.
     */
    private int page = 1;
    private ArrayList<VideoBean.Item> items = new ArrayList<>();
    private String keyword;

    public SearchVideoView(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (VideoTagPresenterImpl) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // More results load only on an explicit pull-up, not when the list reaches its end.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one shown, e.g. page 2 after a first load; the
                // counter itself is bumped later, in showVideo.
                int nextPage = page + 1;
                loadPage(nextPage);
            }
        });
    }

    /**
     * Despite its name, this starts a refresh rather than ending one, which runs the refresh
     * listener and so reloads page 1 for the current keyword.
     */
    public void finishRefresh() {
        mRefresh.autoRefresh();
    }

    private void loadPage(int page) {
        if (keyword != null) {
            presenter.loadVideos(keyword, page, "video", mRefresh);
        }
    }


    /**
     * Only stores the keyword; nothing reloads until a refresh or load-more runs.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void showVideo(VideoBean vb, int p) {
        if (vb != null) {
            ArrayList<VideoBean.Item> values = vb.getData();
            // Page 1 replaces the list; any other page is appended and bumps page by one, whatever
            // number p carried.
            if (p == 1) {
                page = 1;
                items.clear();
            } else {
                page++;
            }
            if (values != null && values.size() > 0) {
                items.addAll(values);
            }
            // The adapter and grid are made once, on the first result, over this same items list;
            // later results only pass the list to updateData.
            if (adapter == null) {
                GridLayoutManager lm = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
                adapter = new VideoSearchListAdapter(context, items);
                mRecycle.setLayoutManager(lm);
                mRecycle.setAdapter(adapter);
            } else {
                adapter.updateData(items);
            }
            if(items.size()>0){
                mNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            }else{
                mNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }
        }
    }
}
