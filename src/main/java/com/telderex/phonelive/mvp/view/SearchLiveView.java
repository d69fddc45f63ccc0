/*
 * Shows paged live-room search results for a keyword in a pull-to-refresh list. It lets the user
 * enter a room, with a password, ticket or per-minute prompt where the room type calls for one.
 * setPresenter must come before any load is triggered, because every request and room entry goes
 * through the LiveListPresenter. Pull-down and pull-up call requestPage, and the presenter answers
 * in showSearchLive, which tracks pageIndex and the accumulated liveList. A tap on an item goes
 * through onLiveClick and ends in showLookLive, which opens AudienceLiveActivity. setKeyword
 * changes the term used by the next request without clearing what is shown.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.adapter.LiveSearchListAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.SearchLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.SearchLiveContract;
import com.telderex.phonelive.mvp.presenter.LiveListPresenter;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.ArrayList;

public class SearchLiveView extends BaseUiView implements LiveSearchListAdapter.OnLiveClickListener,SearchLiveContract.SearchLiveView2{

    @BindView(R.id.recycleview)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mNoData;

    private LiveSearchListAdapter adapter;
    /**
     * The last page number the list holds. It only advances when a page's response arrives, not
     * when the page is requested.
     */
    private int pageIndex = 1;
    /**
     * Accumulates every loaded page; the adapter is given this same list.
     */
    private ArrayList<VideoBean.LiveBean> liveList = new ArrayList<>();
    private String keyword;
    private LiveListPresenter presenter;

    public SearchLiveView(Context context, String keyword){
        super(context);
        this.keyword = keyword;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (LiveListPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // More pages load only when the user pulls up, never automatically at the end of the list.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPage(1);
            }
        });
        // load the next page
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageIndex 2 this requests page 3, and pageIndex becomes 3 only in
                // showSearchLive. A request whose result never reaches showSearchLive leaves
                // pageIndex at 2, so the next pull asks for page 3 again.
                int index = pageIndex + 1;
                requestPage(index);
            }
        });
    }

    public void finishRefresh(){
        // Starts a refresh from code, which runs the onRefresh listener and so reloads page 1.
        mRefresh.autoRefresh();
    }


    private void requestPage(int index){
        // With no keyword, nothing is requested.
        if(keyword != null){
            presenter.loadSearchLives(keyword,index,"live",mRefresh);
        }
    }
    @Override
    public void showSearchLive(SearchLiveBean bean,int index) {
        if(bean!=null ) {
            ArrayList<VideoBean.LiveBean> list = bean.getData();
            if (index == 1) {
                pageIndex = 1;
                liveList.clear();
            } else {
                pageIndex++;
            }
            // An empty or null page still counts as loaded, so pageIndex moves past it.
            if (list != null && list.size() > 0) {
                liveList.addAll(list);
            }
            // The adapter and layout manager are created on the first response only; later
            // responses reuse that adapter.
            if (adapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                adapter = new LiveSearchListAdapter(context, liveList, SearchLiveView.this);
                mRecycle.setLayoutManager(layoutManager);
                mRecycle.setAdapter(adapter);
            } else {
                adapter.setLiveList(liveList);
            }

            // Visibility follows the whole list, not the last page: an empty page 3 after two full
            // pages keeps the list visible.
            if (liveList.size() > 0) {
                mNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            } else {
                mNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }
        }
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void showLookLive(LookLiveBean liveBean, VideoBean.LiveBean bean) {
        // Both the tapped room and the presenter's entry result travel as extras, under "data" and
        // "data1".
        context.startActivity(new Intent(context, AudienceLiveActivity.class)
                .putExtra("data", bean)
                .putExtra("data1", liveBean));
    }

    @Override
    public void onLiveClick(final VideoBean.LiveBean liveBean) {
        // A null bean or an empty type string does nothing, and so does any type string not
        // matched below.
        if (liveBean != null && (!TextUtils.isEmpty(liveBean.getType_str()))) {
            final String typeValue;
            switch (liveBean.getType_str()) {
                case "normal":
                    // In every branch, a null user id is sent as an empty string.
                    presenter.enterLive(liveBean,liveBean.getUser_id() == null ? "" : liveBean.getUser_id(),liveBean.getType_value());
                    break;
                case "password":
                    // An empty entry shows a toast and leaves the dialog open; any other text is
                    // sent as the room password and the dialog closes.
                    DialogUtils.createInputDialog(context, "请输入房间密码", "", "", new DialogUtils.InputListener() {
                        @Override
                        public void onInputConfirm(Dialog dialog, String input) {
                            if ("".equals(input)) {
                                showToast("请输入房间密码");
                            } else {
                                presenter.enterLive(liveBean,liveBean.getUser_id() == null ? "" : liveBean.getUser_id(),input);
                                dialog.dismiss();
                            }
                        }
                    }).show();
                    break;
                case "ticket":
                    typeValue = liveBean.getType_value();
                    // A ticket price of "0" enters without a prompt; any other value goes through
                    // a confirmation dialog.
                    if (typeValue != null && "0".equals(typeValue)) {
                        presenter.enterLive(liveBean,liveBean.getUser_id() == null ? "" : liveBean.getUser_id(),typeValue);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        // With an empty price the dialog still opens, but its message is empty.
                        if (!TextUtils.isEmpty(typeValue)) {
                            builder.append("进入门票直播将向您收取 " + typeValue);
                            ConfigBean configBean = UserSession.getInstance().getConfig();
                            if (configBean != null && configBean.getCoin_name() != null) {
                                builder.append(configBean.getCoin_name());
                            }
                        }
                        // Confirm enters with the ticket value and cancel only dismisses; both
                        // check first that the dialog is still showing.
                        DialogUtils.createConfirmDialog(context, "提示", builder.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                presenter.enterLive(liveBean,liveBean.getUser_id() == null ? "" : liveBean.getUser_id(),typeValue);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    }
                    break;
                case "coin":
                    // Follows the same flow as the ticket case, except this case always asks, and
                    // the message adds "/分钟" so the charge reads per minute.
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(liveBean.getType_value())) {
                        builder.append("进入计时直播将向您收取 " + liveBean.getType_value());
                        ConfigBean configBean = UserSession.getInstance().getConfig();
                        if (configBean != null && configBean.getCoin_name() != null) {
                            builder.append(configBean.getCoin_name() + "/分钟");
                        }
                    }
                    DialogUtils.createConfirmDialog(context, "提示", builder.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            presenter.enterLive(liveBean,liveBean.getUser_id() == null ? "" : liveBean.getUser_id(),liveBean.getType_value());
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                    break;
            }
        }
    }
}
