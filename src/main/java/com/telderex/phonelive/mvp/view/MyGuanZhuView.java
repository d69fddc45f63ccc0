/*
 * Shows a paged list of followed items with pull-to-refresh, load-more and an unfollow action.
 * loadData passes the page, the refresh layout and an init flag to FollowPresenter, which reports
 * back through showFollowList. showFollowList resets or extends follows, creates the adapter on
 * the first result, and switches between the list and the empty-state layout. A row's follow click
 * sends requestFollowAction with "2" and the row position, and showFollowResult then drops that
 * row locally. setPresenter must come before any load, because loadData dereferences presenter.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.MyGuanZhuAdapter;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.FollowContract2;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.presenter.FollowPresenter;

import java.util.ArrayList;

public class MyGuanZhuView extends BaseUiView implements MyGuanZhuAdapter.OnFollowClickListener,FollowContract2.View2 {

    private FollowPresenter presenter;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    private MyGuanZhuAdapter adapter;
    /**
     * The last page shown. It moves only when a result arrives, so if a load-more result never
     * arrives, the next pull asks for the same page again.
     */
    private int page = 1;
    private ArrayList<GaunZhuBean.FollowItem> follows = new ArrayList<>();

    public MyGuanZhuView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (FollowPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            // 刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 with isInit false.
                loadData(1,false);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            // 加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int nextPage = page+1;
                loadData(nextPage,false);
            }
        });
    }

    /**
     * isInit is passed straight to the presenter; this class does not interpret it.
     */
    public void   loadData(int page,boolean isInit) {
        presenter.loadFollows(page,mRefresh,isInit);
    }

    @Override
    public void showFollowList(GaunZhuBean info, int page) {
        if(info==null){
            return;
        }
        ArrayList<GaunZhuBean.FollowItem> items = info.getFollow();
        // Page 1 replaces the list. Any other page increments the counter by one rather than
        // copying page. Example: a page-2 result after a page-1 result moves this.page from 1 to
        // 2.
        if(page == 1){
            this.page = 1;
            follows.clear();
        }else{
            this.page++;
        }
        // A null or empty page leaves the list unchanged, although the counter above has already
        // moved.
        if(items!=null&&items.size()>0){
            this.follows.addAll(items);
        }
        // The adapter is built once around the follows list itself, and later results pass the
        // same list through setItems.
        if(adapter==null){
            LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL,false);
            adapter = new MyGuanZhuAdapter(context,follows,MyGuanZhuView.this);
            mRecycle.setLayoutManager(manager);
            mRecycle.setAdapter(adapter);
        }else{
            adapter.setItems(this.follows);
        }

        // An empty list shows the no-data layout in place of the RecyclerView.
        if(follows.size()<=0){
            mLinNoData.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        }else{
            mLinNoData.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFollowResult(String msg, int position) {
        //取消关注之后
        if(this.follows.size()>position){
            GaunZhuBean.FollowItem item = this.follows.get(position);
            this.follows.remove(item);
            adapter.setItems(this.follows);

            if(follows.size()<=0){
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }else{
                mLinNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFollowClick(GaunZhuBean.FollowItem item, int position) {
        // Items without an id send no request.
        if (item==null||TextUtils.isEmpty(item.getId())) {
            return;
        }
        // The row position travels with the request so that showFollowResult can remove the same
        // row.
        presenter.requestFollowAction(item.getId(), "2",position);
    }
}
