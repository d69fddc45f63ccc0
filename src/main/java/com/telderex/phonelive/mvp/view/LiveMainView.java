/*
 * Shows a pull-to-refresh, paged list of live rooms loaded through PkLivePresenter, and picks how
 * a tapped room is entered from its type. Pull-down and pull-up gestures call
 * presenter.loadPkLives. The contract callback showPkLive merges each page into the shared
 * liveList and hands it to LiveMainAdapter. Taps from the adapter go to handleLiveClick, which may
 * ask for a password or a confirmation before calling presenter.enterPkRoom. The contract callback
 * showLookLive opens the audience screen. setPresenter must run before any refresh or tap, since
 * every load and room entry goes through the presenter field.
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
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.adapter.LiveMainAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.PkLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.PkLiveContract;
import com.telderex.phonelive.mvp.presenter.PkLivePresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.ArrayList;

public class LiveMainView extends BaseUiView implements LiveMainAdapter.OnLiveItemListener, PkLiveContract.View2 {

    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Tapping this frame opens SearchActivity; the listener is attached in initViews.
     */
    @BindView(R.id.fram)
    FrameLayout mFram;
    //数据源
    private ArrayList<VideoBean.LiveBean> liveList;
    /**
     * Created on the first showPkLive result and reused afterwards; it holds the same liveList
     * instance, so later pages change the list in place.
     */
    private LiveMainAdapter adapter;
    /**
     * Last page number merged into liveList; load-more asks for page + 1, and showPkLive advances
     * this only when that reply arrives.
     */
    private int page = 1;

    /**
     * Casts to PkLivePresenter, so passing any other presenter type throws ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (PkLivePresenter) presenter;
    }

    private PkLivePresenter presenter;

    public LiveMainView(Context context) {
        super(context);
        liveList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        // Binding must come first because the listener and layout-parameter code below dereference
        // the bound views.
        ButterKnife.bind(this, rootView);
        this.initRefreshListener();
        mFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });
        // The cast assumes mRefresh sits inside a FrameLayout; the status bar height as top margin
        // keeps the list from being drawn under the status bar.
        FrameLayout.LayoutParams linm = (FrameLayout.LayoutParams) mRefresh.getLayoutParams();
        linm.topMargin = CommonUtils.getStatusBarHeight(activity);
        mRefresh.setLayoutParams(linm);
    }

    /**
     * Starts an animated refresh; once the layout enters the refreshing state, the onRefresh
     * listener below reloads page 1.
     */
    public void finishRefresh() {
        mRefresh.autoRefresh();
    }

    public void initRefreshListener() {
        // Load-more is not triggered on reaching the list end; only the user's pull-up gesture
        // calls onLoadMore.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always requests page 1 with an empty second argument, and mRefresh is
                // passed along to the presenter.
                presenter.loadPkLives(1, "", mRefresh);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not advanced here: with page at 2 this requests 3, and page becomes 3
                // only when showPkLive gets the reply, so two pulls before a reply both ask for 3.
                int ind = page + 1;
                presenter.loadPkLives(ind, "", mRefresh);
            }
        });
    }

    /**
     * p is the page number of the reply and p1 is not used; a null bean leaves both the list and
     * page untouched.
     */
    @Override
    public void showPkLive(PkLiveBean pkLiveBean, int p, String p1) {
        if (pkLiveBean != null) {
            ArrayList<VideoBean.LiveBean> list = pkLiveBean.getList();
            // Page 1 replaces the list. Any other p appends and adds one to page rather than
            // setting it to p; for example, page 2 followed by a reply for p=5 gives page 3.
            if (p == 1) {
                page = 1;
                liveList.clear();
            } else {
                page = page + 1;
            }
            // An empty or null page still advances page, so if page 3 comes back empty, the next
            // pull-up requests 4.
            if (list != null && list.size() > 0) {
                liveList.addAll(list);
            }
            // The first reply sets up the layout manager and adapter; later replies pass the same
            // liveList back through setLives.
            if (adapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new LiveMainAdapter(context, liveList, this);
                mRecycle.setLayoutManager(linearLayoutManager);
                mRecycle.setAdapter(adapter);
            } else {
                adapter.setLives(liveList);
            }
        }
    }

    /**
     * Chooses the entry flow from type_str; a null item, an empty type_str or an unknown type does
     * nothing. A null user id is sent as an empty string in every branch.
     */
    private void handleLiveClick(VideoBean.LiveBean live) {
        if (live != null) {
            if (TextUtils.isEmpty(live.getType_str())) {
                return;
            }
            switch (live.getType_str()) {
                case "normal":
                    // Plain room: enters directly, with type_value as the third argument.
                    presenter.enterPkRoom(live, live.getUser_id() == null ? "" : live.getUser_id(), live.getType_value());
                    break;
                case "password":
                    // Asks for the room password; the typed text takes the place of type_value as
                    // the third argument to enterPkRoom.
                    DialogUtils.createInputDialog(context, "请输入房间密码", "", "", new DialogUtils.InputListener() {
                        @Override
                        public void onInputConfirm(Dialog dialog, String p1) {
                            // An empty entry shows a toast and leaves the dialog open; the dialog
                            // is dismissed only after a non-empty password is sent.
                            if ("".equals(p1)) {
                                showToast("请输入房间密码");
                            } else {
                                presenter.enterPkRoom(live, live.getUser_id() == null ? "" : live.getUser_id(), p1);
                                dialog.dismiss();
                            }
                        }
                    }).show();
                    break;
                case "coin":
                    // Per-minute charge: the message is type_value followed by the configured coin
                    // name and a per-minute suffix when a coin name exists; with an empty
                    // type_value the dialog text is empty.
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(live.getType_value())) {
                        sb.append("进入计时直播将向您收取 " + live.getType_value());
                        ConfigBean configBean = UserSession.getInstance().getConfig();
                        if (configBean != null && configBean.getCoin_name() != null) {
                            sb.append(configBean.getCoin_name() + "/" + "分钟");
                        }
                    }
                    // Confirming enters with type_value and closes the dialog; cancelling only
                    // closes it.
                    DialogUtils.createConfirmDialog(context, "提示", sb.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog p1) {
                            presenter.enterPkRoom(live, live.getUser_id() == null ? "" : live.getUser_id(), live.getType_value());
                            if (p1 != null && p1.isShowing()) {
                                p1.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(Dialog p1) {
                            if (p1 != null && p1.isShowing()) {
                                p1.dismiss();
                            }
                        }
                    }).show();
                    break;
                case "ticket":
                    String ticket = live.getType_value();
                    // A ticket value of "0" skips the dialog and enters directly; any other value,
                    // including null or empty, goes through confirmation.
                    if (ticket != null && "0".equals(ticket)) {
                        presenter.enterPkRoom(live, live.getUser_id() == null ? "" : live.getUser_id(), ticket);
                        break;
                    }
                    StringBuilder sb1 = new StringBuilder();
                    if (!TextUtils.isEmpty(ticket)) {
                        // The message is the ticket value followed by the coin name, without the
                        // per-minute suffix used in the coin branch.
                        sb1.append("进入门票直播将向您收取 " + ticket);
                        ConfigBean configBean = UserSession.getInstance().getConfig();
                        if (configBean != null && configBean.getCoin_name() != null) {
                            sb1.append(configBean.getCoin_name());
                        }
                    }
                    // Same confirm and cancel handling as the coin branch, passing the ticket
                    // value on confirm.
                    DialogUtils.createConfirmDialog(context, "提示", sb1.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog p1) {
                            presenter.enterPkRoom(live, live.getUser_id() == null ? "" : live.getUser_id(), ticket);
                            if (p1 != null && p1.isShowing()) {
                                p1.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(Dialog p1) {
                            if (p1 != null && p1.isShowing()) {
                                p1.dismiss();
                            }
                        }
                    }).show();
                    break;
            }
        }
    }

    /**
     * Opens AudienceLiveActivity with the room under "data" and the entry result under "data1";
     * both travel as Intent extras, so they must be Serializable or Parcelable.
     */
    @Override
    public void showLookLive(LookLiveBean lookLiveBean, VideoBean.LiveBean live) {
        context.startActivity(new Intent(context, AudienceLiveActivity.class).
                putExtra("data", live)
                .putExtra("data1", lookLiveBean));
    }

    /**
     * Selection and click both run the same entry flow.
     */
    @Override
    public void onLiveSelected(VideoBean.LiveBean live) {
        handleLiveClick(live);
    }

    @Override
    public void onLiveClick(VideoBean.LiveBean live) {
        handleLiveClick(live);
    }

    /**
     * p1 picks the ranking page: 1 opens the ranking url and 2 opens m_url; other values do
     * nothing. Without a config or ranking object nothing opens, and a null or empty URL is sent
     * as "".
     */
    @Override
    public void onCardClick(int p1) {
        String url1 = "";
        if (p1 == 1) {
            ConfigBean configBean = UserSession.getInstance().getConfig();
            if (configBean != null && configBean.getRanking() != null) {
                url1 = configBean.getRanking().getUrl();
                context.startActivity(new Intent(context, TheWebViewActivity.class)
                        .putExtra("url", TextUtils.isEmpty(url1) ? "" : url1)
                        .putExtra("title", "用户贡献榜")
                        .putExtra("FLAG", "PAIHANGBANG")
                        .putExtra("TopShow", false));
            }

        } else if (p1 == 2) {
            ConfigBean configBean = UserSession.getInstance().getConfig();
            if (configBean != null && configBean.getRanking() != null) {
                url1 = configBean.getRanking().getM_url();
                context.startActivity(new Intent(context, TheWebViewActivity.class)
                        .putExtra("url", TextUtils.isEmpty(url1) ? "" : url1)
                        .putExtra("title", "主播人气榜")
                        .putExtra("FLAG", "PAIHANGBANG")
                        .putExtra("TopShow", false));
            }
        }

    }


}
