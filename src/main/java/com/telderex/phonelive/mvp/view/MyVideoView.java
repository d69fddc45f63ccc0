/*
 * Shows the user's videos as a two-column paged grid, and opens the search screen or the player on
 * tap. initViews starts an automatic refresh. A refresh asks the presenter for page 1 and a
 * load-more asks for mPage + 1; the presenter also gets mRefresh. Results arrive through
 * showVideo, which keeps mVideoList and mPage in step and switches between the grid and the empty
 * placeholder. The presenter must be set before initViews.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.adapter.MyVideoAdapter;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.VideoLikeContract;
import com.telderex.phonelive.mvp.presenter.VideoRefreshPresenter;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;

public class MyVideoView extends BaseUiView implements MyVideoAdapter.OnVideoItemClickListener, VideoLikeContract.VideoLikeView {

    private VideoRefreshPresenter mPresenter;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    @BindView(R.id.top_layout)
    TopView mTopView;
    /**
     * Last page accepted by showVideo; load-more asks for the page after it.
     */
    private int mPage = 1;
    private ArrayList<VideoBean.Item> mVideoList = new ArrayList<>();
    private MyVideoAdapter mAdapter;

    public MyVideoView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VideoRefreshPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        // The whole top bar, not a single button inside it, opens SearchActivity.
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });

        // More pages load only on an explicit pull-up, not automatically when the list reaches its
        // end.
        mRefresh.setEnableAutoLoadMore(false);
        // The refresh listener registered below is what turns this into a page-1 load.
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int p = mPage + 1;
                loadData(p);
            }
        });
    }

    private void loadData(int page) {
        mPresenter.loadVideos(page, mRefresh);
    }

    @Override
    public void showVideo(VideoBean data, int page) {
        if (data != null) {
            ArrayList<VideoBean.Item> list = data.getData();
            if (page == 1) {
                mPage = 1;
                mVideoList.clear();
            } else {
                mPage++;
            }
            if (list != null && list.size() > 0)
                mVideoList.addAll(list);

            // The grid and adapter are built once, on the first result; later results only hand
            // the same list to setItems.
            if (mAdapter == null) {
                GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                mAdapter = new MyVideoAdapter(context, mVideoList, this);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setItems(mVideoList);
            }
            if (mVideoList.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra("position", position)
                .putExtra("list", mVideoList));
    }
}
