/*
 * Shows the dynamic feed: a refreshable list whose first rows are live rooms and whose remaining
 * rows are posted videos, plus the entry flow for each live room. Pull-to-refresh and load-more
 * call loadData, which asks the DynamicPresenter for a page. The presenter answers through
 * showDongTai, which merges the page into the shared items and liveItems lists that the adapter,
 * onAction and openPlayer all read. A tap on a live room goes back to the presenter through
 * loadLiveRoom, whose answer arrives in showLookLive and opens the audience screen.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.adapter.DongTaiAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.LookLiveContract;
import com.telderex.phonelive.mvp.presenter.DynamicPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;

import java.util.ArrayList;
import java.util.Map;

public class DongTaiView extends BaseUiView implements DongTaiAdapter.OnActionListener,LookLiveContract.LookLiveView
{
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    @BindView(R.id.line)
    View mLine;
    /**
     * Null until setPresenter runs, and every load and room entry goes through it, so setPresenter
     * must be called before the first load fires.
     */
    private DynamicPresenter presenter;
    /**
     * Last page successfully shown; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Video rows accumulated across pages; the adapter is given this same list object.
     */
    private ArrayList<VideoBean.Item> items = new ArrayList<>();
    /**
     * Live rooms, replaced only when page 1 arrives; they fill the first adapter positions.
     */
    private ArrayList<VideoBean.LiveBean> liveItems = new ArrayList<>();
    private DongTaiAdapter adapter;

    public DongTaiView(Context context)
    {
        super(context);
    }

    public void setPresenter(BasePresenter presenter)
    {
        // The cast is unchecked, so passing any presenter other than a DynamicPresenter throws
        // ClassCastException here.
        this.presenter = (DynamicPresenter)presenter;
    }

    @Override
    public void initViews()
    {
        ButterKnife.bind(this,rootView);
        // Auto load-more is off, so further pages load only when the user pulls up.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Starts a refresh on first display; the refresh listener below maps every refresh to
        // loadData(1).
        mRefresh.autoRefresh();
        // The cast requires mLine's parent to be a LinearLayout; with any other parent,
        // getLayoutParams returns another type and this line throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mLine.getLayoutParams();
        // Pushes the divider below the status bar plus a 57dp header; with a 24px status bar at
        // density 3 that is 24 + 171 = 195px.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(
                (Activity) context
        ) + CommonUtils.dp2px(context,57.0F);
        mRefresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                loadData(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Requests the page after the last one shown, for example page 3 once pages 1 and
                // 2 are on screen.
                loadData(page + 1);
            }
        });
    }

    public void loadData(int page)
    {
        // mRefresh is handed to the presenter along with the page number; the result comes back
        // through showDongTai.
        presenter.loadDynamicList(page,mRefresh);
    }

    @Override
    public void showDongTai(DongTaiBean bean,int page)
    {
        // A null bean changes nothing, so page stays put and the next load-more asks for the same
        // page again.
        if(bean != null)
        {
            ArrayList<VideoBean.Item> items = bean.getData();
            ArrayList<VideoBean.LiveBean> liveItems = bean.getLive();
            // Page 1 resets both lists and the counter; live rooms are taken only from page 1, so
            // later pages extend the videos alone.
            if(page == 1)
            {
                this.page = 1;
                this.items.clear();
                this.liveItems.clear();
                if(liveItems != null && liveItems.size() > 0)
                {
                    this.liveItems.addAll(liveItems);
                }
            }
            else
            {
                // Any other page bumps the counter by one instead of copying the page argument, so
                // pages must arrive in order for page to stay accurate.
                this.page ++;
            }
            if(items != null && items.size() > 0)
            {
                this.items.addAll(items);
            }
            // The adapter is built once, on the first result; later results only pass the same
            // lists to it through setData.
            if(adapter == null)
            {
                LinearLayoutManager  layoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL,false);
                adapter = new DongTaiAdapter(context,this.items,this.liveItems,this);
                mRecycle.setLayoutManager(layoutManager);
                mRecycle.setAdapter(adapter);
            }
            else
            {
                adapter.setData(this.items,this.liveItems);
            }
            // The empty-state layout shows only when both lists are empty, for example zero live
            // rooms and zero videos after a refresh.
            if(this.items.size() + this.liveItems.size() > 0)
            {
                mLinNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            }
            else
            {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLookLive(LookLiveBean bean, VideoBean.LiveBean liveBean)
    {
        // Runs after loadLiveRoom succeeds; the tapped room and the presenter's room data go to
        // the audience screen under "data" and "data1".
        context.startActivity(new Intent(context,
                AudienceLiveActivity.class).putExtra("data",liveBean).putExtra("data1",bean));
    }

    @Override
    public void onAction(final int position, int type)
    {
        // Adapter positions below liveItems.size() are live rooms; every later position is a
        // video, offset by the live count.
        if(liveItems != null
                && liveItems.size() > 0
                && position < liveItems.size())
        {
            VideoBean.LiveBean result = liveItems.get(position);
            if (result == null)
            {
                return;
            }
            // Type 2 enters the room; any other type opens ZhuYeActivity with the room's user id.
            if (type == 2)
            {
                // 点击直播视屏
                if(!TextUtils.isEmpty(result.getType_str())) {
                    // Each entry mode decides the third argument passed to loadLiveRoom; an
                    // unrecognised or empty type_str does nothing.
                    switch (result.getType_str()) {
                        case "normal":
                            // Free rooms pass their type_value straight through; a null user id is
                            // sent as the empty string, as in every branch.
                            presenter.loadLiveRoom(result,result.getUser_id() == null ? "" : result.getUser_id(),
                                    result.getType_value());
                            break;
                        case "password":
                            final VideoBean.LiveBean livexx = result;
                            // The password path waits for input, and the typed password replaces
                            // type_value as the third argument.
                            DialogUtils.createInputDialog(context,
                                    "请输入房间密码",
                                    "",
                                    "",
                                    new DialogUtils.InputListener()
                                    {
                                        @Override
                                        public void onInputConfirm(Dialog dialog, String str)
                                        {
                                            // Empty input keeps the dialog open and shows a toast
                                            // instead of calling the presenter.
                                            if(!"".equals(str))
                                            {
                                                presenter.loadLiveRoom(livexx,livexx.getUser_id() == null ? "" : livexx.getUser_id(),str);
                                                dialog.dismiss();
                                            }
                                            else
                                            {
                                                showToast("请输入房间密码");
                                            }
                                        }
                                    }).show();
                            break;
                        case "ticket":
                            final String ticket = result.getType_value();
                            // A ticket value of "0" enters without asking; any other value,
                            // including null, first shows a price confirmation.
                            if (ticket != null && "0".equals(ticket)) {
                                presenter.loadLiveRoom(result,result.getUser_id() == null ? "" : result.getUser_id(), ticket);
                            } else {
                                final VideoBean.LiveBean liveBean = result;
                                StringBuilder sb = new StringBuilder();
                                // With an empty ticket the message body stays blank, but the
                                // dialog still appears.
                                if (!TextUtils.isEmpty(ticket)) {
                                    sb.append("进入门票直播将向您收取 " + ticket);
                                    ConfigBean configBean = UserSession.getInstance().getConfig();
                                    // The configured currency name is appended only when both the
                                    // config and its coin name are present.
                                    if (configBean != null && configBean.getCoin_name() != null)
                                        sb.append(configBean.getCoin_name());
                                }
                                Dialog dialog = DialogUtils.createConfirmDialog(context,
                                        "提示",
                                        sb.toString(),
                                        "确定",
                                        "取消",
                                        false,
                                        new DialogUtils.ConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                // Confirming sends the ticket value as the third
                                                // argument and then closes the dialog.
                                                presenter.loadLiveRoom(liveBean,liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), ticket);
                                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                            }
                                        });
                                dialog.show();
                            }
                            break;
                        case "coin":
                            final VideoBean.LiveBean liveBean1 = result;
                            StringBuilder sb1 = new StringBuilder();
                            if (!TextUtils.isEmpty(liveBean1.getType_value())) {
                                // Timed rooms are charged per minute, so "/分钟" follows the
                                // currency name when one is configured.
                                sb1.append("进入计时直播将向您收取 " + liveBean1.getType_value());
                                ConfigBean configBean = UserSession.getInstance().getConfig();
                                if (configBean != null && configBean.getCoin_name() != null)
                                    sb1.append(configBean.getCoin_name() + "/分钟");
                            }
                            Dialog d = DialogUtils.createConfirmDialog(context,
                                    "提示",
                                    sb1.toString(),
                                    "确定",
                                    "取消",
                                    false,
                                    new DialogUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            // Confirming passes the room's per-minute type_value
                                            // through as the third argument.
                                            presenter.loadLiveRoom(liveBean1,liveBean1.getUser_id() == null ? "" : liveBean1.getUser_id(), liveBean1.getType_value());
                                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                        }
                                    });
                            d.show();
                            break;
                    }
                }
            }
            else
            {
                context.startActivity(new Intent(context,ZhuYeActivity.class).putExtra("uid",result.getUser_id()));
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PermissionRequest.with(activity).permission(Permission.PermissionType.STORAGE)
                    .request(new PermissionResultCallback()
                    {
                        @Override
                        public void onResults(Map<String, PermissionState> results)
                        {
                            // Converts the adapter position to a video index: with 2 live rooms,
                            // position 5 becomes video 3.
                            openPlayer(position - (liveItems == null ? 0 : liveItems.size()),type);
                        }
                    });
        }
        else
        {
            // Below Android 6.0 no runtime request is made, so the video action runs at once.
            openPlayer(position - (liveItems == null ? 0 : liveItems.size()),type);
        }
    }

    private void openPlayer(int position,int type)
    {
        if (type == 2)
        {
            // The player gets the full video list plus the start index rather than a single item.
            context.startActivity(new Intent(context,VideoPlayActivity.class)
                    .putExtra("position",position).putExtra("list",items));
        }
        else
        {
            // Positions past the end of the list, and items without a user id, are ignored.
            if(items.size() > position)
            {
                VideoBean.Item result = items.get(position);
                if (result == null || result.getUser_id() == null)
                {
                    return;
                }
                context.startActivity(new Intent(context,ZhuYeActivity.class).putExtra("uid",result.getUser_id()));
            }
        }
    }
}
