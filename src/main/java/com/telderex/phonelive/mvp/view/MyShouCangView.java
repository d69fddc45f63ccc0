/*
 * Shows a paged, three-column grid of videos and opens the player when one is tapped.
 * Pull-to-refresh asks the presenter for page 1, and load-more asks for mPage + 1; the presenter
 * also receives mRefresh. Results come back through showVideo, which resets or extends mVideoList,
 * advances mPage and switches between the grid and the empty placeholder. A tap starts
 * VideoPlayActivity through the owning fragment with request code 100, and when that code returns
 * through onActivityResult a full refresh is triggered. setPresenter must run before any load.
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
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.adapter.ShouCangAdapter;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.MyShouCangFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.VideoFollowContract;
import com.telderex.phonelive.mvp.presenter.VideoListPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.SpacesItemDecoration;

import java.util.ArrayList;

public class MyShouCangView extends BaseUiView implements ShouCangAdapter.OnShouCangItemClickListener, VideoFollowContract.VideoFollowView {

    private VideoListPresenter mPresenter;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    /**
     * Last page accepted by showVideo; load-more asks for the page after it.
     */
    private int mPage = 1;
    /**
     * One list instance shared with the adapter, so clearing or appending here and then calling
     * setItems keeps both on the same data.
     */
    private ArrayList<VideoBean.Item> mVideoList = new ArrayList<>();
    private ShouCangAdapter mAdapter;
    private MyShouCangFragment mFragment;

    public MyShouCangView(Context context, MyShouCangFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VideoListPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        mRefresh.setEnableLoadMore(true);
        // Only listeners are registered here; the first page comes from a loadPage call or
        // autoRefresh elsewhere.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1, false);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int p = mPage + 1;
                loadPage(p, false);
            }
        });
    }

    /**
     * isShowLoad is passed to the presenter unchanged; both refresh listeners pass false.
     */
    public void loadPage(int page, boolean isShowLoad) {
        mPresenter.loadVideos(page, mRefresh, isShowLoad);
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

            // The layout manager, spacing decoration and adapter are created once, on the first
            // result; adding the decoration on every result would stack the spacing.
            if (mAdapter == null) {
                GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                mAdapter = new ShouCangAdapter(context, mVideoList, this);
                mRecycle.setLayoutManager(manager);
                mRecycle.addItemDecoration(new SpacesItemDecoration(CommonUtils.dp2px(context, 6.0f),
                        CommonUtils.dp2px(context, 9.0f)));
                mRecycle.setAdapter(mAdapter);
            } else {
                mAdapter.setItems(mVideoList);
            }
            if (mVideoList.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used in onItemClick; other codes are ignored.
        if (requestCode == 100) {
            mRefresh.autoRefresh();
        }
    }

    @Override
    public void onItemClick(int position, ArrayList<VideoBean.Item> list) {
        mFragment.startActivityForResult(new Intent(context, VideoPlayActivity.class)
                .putExtra("position", position)
                .putExtra("list", list), 100);
    }
}
