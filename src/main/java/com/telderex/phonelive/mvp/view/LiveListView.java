/*
 * Shows the broadcast records of the type set by setType, in a pull-to-refresh vertical list.
 * setPresenter and setType must come before any load, because loadData skips the request while the
 * type is empty. finishRefresh starts an automatic refresh rather than ending one. The refresh and
 * load-more listeners ask the presenter for page 1 or mPage + 1, and showMyLive merges the answer
 * into the mItems list shared with the adapter.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.LiveListAdapter;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.MyLiveContract;
import com.telderex.phonelive.mvp.presenter.LiveListPresenter2;

import java.util.ArrayList;

/**
 * 开播记录列表 View
 */

public class LiveListView extends BaseUiView implements MyLiveContract.View2 {
  @BindView(R.id.recycle)
  RecyclerView mRecycle;
  @BindView(R.id.refresh)
  SmartRefreshLayout mRefresh;
  private String mType;
  private LiveListPresenter2 mPresenter;
  private LiveListAdapter mAdapter;
  /**
   * The last page shown. Only showMyLive changes it.
   */
  private int mPage = 1;
  private ArrayList<MyLiveBean.Item> mItems = new ArrayList<>();

  public LiveListView(Context context) {
    super(context);
  }

  public void setPresenter(BasePresenter presenter) {
    mPresenter = (LiveListPresenter2) presenter;
  }

  @Override
  public void initViews() {
    ButterKnife.bind(this, rootView);
    // Disables automatic paging, so the next page loads only when the user pulls up.
    mRefresh.setEnableAutoLoadMore(false);
    mRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refresh) {
        loadData(1);
      }
    });
    mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refresh) {
        // After pages 1 and 2 have loaded, this requests page 3.
        loadData(mPage + 1);
      }
    });
  }

  public void finishRefresh() {
    // Triggers the layout's refresh, which leads to a page 1 load through the listener set in
    // initViews.
    mRefresh.autoRefresh();
  }

  public void setType(String type) {
    this.mType = type;
  }

  /**
   * The parameter shadows the field, so this call leaves the page counter unchanged.
   */
  public void loadData(int mPage) {
    if (!TextUtils.isEmpty(mType)) {
      mPresenter.loadLives(mPage, mType, mRefresh);
    }
  }

  /**
   * 重写接口方法，显示直播记录
   */
  @Override
  public void showMyLive(MyLiveBean result, int page) {
    if (result != null) {
      ArrayList<MyLiveBean.Item> items = result.getList();
      // Page 1 replaces the list. Other pages append and advance the counter by one, even when
      // they hold no items.
      if (page == 1) {
        mPage = 1;
        mItems.clear();
      } else {
        mPage = mPage + 1;
      }
      if (items != null && items.size() > 0) {
        mItems.addAll(items);
      }
      // The adapter is created on the first non-null response. Later responses pass the same list
      // back to it. No empty-state view is shown here.
      if (mAdapter == null) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mAdapter = new LiveListAdapter(context, mItems);
        mRecycle.setLayoutManager(manager);
        mRecycle.setAdapter(mAdapter);
      } else {
        mAdapter.setItems(mItems);
      }
    }
  }
}
