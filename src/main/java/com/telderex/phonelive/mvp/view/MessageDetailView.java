/*
 * Shows one paged category of messages, chosen by the launching intent's "type" extra, with
 * pull-to-refresh and load-more that both go through MessagePresenter. Results come back through
 * showMessages. It keeps mMessages and mPage in step with the adapter, and on a first-page result
 * it zeroes that category's unread counter in UserSession and posts a red-dot event on the bus.
 * Row taps come in through the adapter listener. They open a web page or a user's home page, or
 * ask the presenter to change follow state, whose answer lands in showReadResult. setPresenter
 * must be called before any load runs.
 */
package com.telderex.phonelive.mvp.view;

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
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.adapter.MessageAdapter;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.MesageBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.MessageContract;
import com.telderex.phonelive.mvp.presenter.MessagePresenter;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;

/**
 * 描述：消息详情界面View
 */

public class MessageDetailView extends BaseUiView implements MessageAdapter.OnMessageActionListener, MessageContract.View2 {
    @BindView(R.id.top_layout)
    TopView mTopLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    private MessagePresenter mPresenter;
    private MessageAdapter mAdapter;
    /**
     * Values 1 to 4 select the "official", "server", "follow" and "collect" requests; the default
     * 0 matches none of them.
     */
    private int mType = 0;
    /**
     * Last page that has arrived, not the last one requested; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Unread follow count saved before the refresh zeroes it, so the follow list can still show
     * it.
     */
    private int mFollowCount;
    /**
     * Backing list shared with the adapter; it is cleared on refresh and appended to on load-more.
     */
    private ArrayList<MesageBean.Item> mMessages = new ArrayList<>();

    public MessageDetailView(Context context) {
        super(context);
    }

    /**
     * Casts to MessagePresenter, so any other presenter type throws ClassCastException here.
     */
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (MessagePresenter) presenter;
    }

    @Override
    public void initViews() {
        // 填充ButterKnife
        ButterKnife.bind(this, rootView);
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.autoRefresh();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a refresh mPage is 1, so this asks for page 2, and mPage becomes
                // 2 only when showMessages receives that page.
                int page = mPage + 1;
                loadMessages(page);
            }
        });
        // The type and title come from the hosting activity's intent; a missing title is shown as
        // empty text.
        Intent intent = activity.getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", 0);
            String title = intent.getStringExtra("title");
            mTopLayout.setCenterTxt(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    private void loadMessages(int page) {
        // Any type outside 1 to 4, including the default 0, sends no request.
        if (mType == 1) {
            mPresenter.loadMessages(page, "official", mRefresh);
        } else if (mType == 2) {
            mPresenter.loadMessages(page, "server", mRefresh);
        } else if (mType == 3) {
            mPresenter.loadMessages(page, "follow", mRefresh);
        } else if (mType == 4) {
            mPresenter.loadMessages(page, "collect", mRefresh);
        }
    }

    @Override
    public void showMessages(MesageBean messages, int refreshState) {
        // refreshState 1 marks a first-page result, and only then is the category counted as read.
        if (refreshState == 1) {
            UnReadBean.Item item = UserSession.getInstance().getUnReadItem();
            if (item != null) {
                if (mType == 1) {
                    item.setOfficial(0);
                } else if (mType == 2) {
                    item.setServer(0);
                } else if (mType == 3) {
                    // Read before setFollow(0) wipes it, so it can be handed to the adapter below.
                    mFollowCount = item.getFollow();
                    item.setFollow(0);
                } else if (mType == 4) {
                    item.setCollect(0);
                }
            }
            // Stores the item back and tells bus listeners to redraw their unread dots.
            UserSession.getInstance().setUnReadItem(item);
            BusBean busBean = new BusBean();
            busBean.setFlag(EventKeys.showDotRedEvent);
            EventKeys.getBus().post(busBean);
        }
        if (messages != null) {
            ArrayList<MesageBean.Item> msg = messages.getMsg();
            if (refreshState == 1) {
                mPage = 1;
                mMessages.clear();
            } else {
                // Any non-refresh result advances the page, even when msg is null or empty.
                mPage++;
            }
            if (msg != null && msg.size() > 0) {
                mMessages.addAll(msg);
            }
            // The adapter is built once on the shared list. Later results only pass the list again
            // through setItems, so setUnreadCount is applied only at that first build.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mAdapter = new MessageAdapter(context, mMessages, mType, this);
                mRecycle.setLayoutManager(manager);
                if (mType == 3) {
                    mAdapter.setUnreadCount(mFollowCount);
                }
                mRecycle.setAdapter(mAdapter);
            } else {
                mAdapter.setItems(mMessages);
            }
            // Chooses between the list and the empty placeholder by the total row count, not by
            // the size of this page.
            if (mMessages.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
                mRecycle.setVisibility(View.VISIBLE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
                mRecycle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showReadResult(String result, int position) {
        // "1" marks the row as followed and any other string clears it; position indexes mMessages
        // and must still point at the row that sent the request.
        if (result.equals("1")) {
            mMessages.get(position).setIs_fans(1);
        } else {
            mMessages.get(position).setIs_fans(0);
        }
        mAdapter.setItems(mMessages);
    }

    @Override
    public void onActionClick(int pos) {
        MesageBean.Item item = mMessages.get(pos);
        if (item != null) {
            // Official and server rows open their link in a web view and do nothing when the link
            // is empty.
            if (mType == 1 || mType == 2) {
                if (TextUtils.isEmpty(item.getLink())) return;
                context.startActivity(new Intent(context, TheWebViewActivity.class).putExtra("url", TextUtils.isEmpty(item.getLink()) ? "" : item.getLink()));
            } else if (mType == 3) {
                // Sends "1" when the row is not yet followed and "2" otherwise, passing the row
                // position so the answer can be mapped back to it.
                if (item.getIs_fans() == 0) {
                    mPresenter.requestAction(item.getUser_id(), "1", pos);
                } else {
                    mPresenter.requestAction(item.getUser_id(), "2", pos);
                }
            } else if (mType == 4) {
                // Collect rows open the sender's home page; a missing user id is passed as an
                // empty string.
                context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", TextUtils.isEmpty(item.getUser_id()) ? "" : item.getUser_id()));
            }
        }
    }

    @Override
    public void onHeadClick(int pos) {
        // Head taps open the user's home page for every message type.
        MesageBean.Item item = mMessages.get(pos);
        if (item != null) {
            context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", TextUtils.isEmpty(item.getUser_id()) ? "" : item.getUser_id()));
        }
    }
}
