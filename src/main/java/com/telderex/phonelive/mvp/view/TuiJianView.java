/*
 * Shows a paged three-column grid of recommended videos, whose full-width first row presents the
 * user's chosen video types. Pull-to-refresh and load-more ask the presenter for a page. The
 * presenter answers through showVideo, which merges the results into the shared videos list and
 * builds or updates the adapter. The first row's more button opens MarkActivity with the user's
 * liked tags; its result replaces the type list and reloads page one. The host fragment must
 * forward onActivityResult.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.MarkActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.adapter.TuiJianAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.TuiJianFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.VideoHistoryContract;
import com.telderex.phonelive.mvp.presenter.VideoHistoryPresenterImpl;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.ArrayList;

/**
 * 推荐视图
 */

public class TuiJianView extends BaseUiView implements TuiJianAdapter.TuiJianListener, VideoHistoryContract.VideoHistoryView {

    private VideoHistoryPresenterImpl presenter;
    private TuiJianAdapter adapter;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Last page actually received, not the last one requested.
     */
    private int page = 1;
    /**
     * These same list objects are handed to the adapter, so setData shows whatever they hold at
     * that moment.
     */
    private ArrayList<VideoBean.Item> videos = new ArrayList<>();
    private ArrayList<ConfigBean.VideoType> videoTypes = new ArrayList<>();
    /**
     * Request code used to start MarkActivity and matched again in onActivityResult.
     */
    private int requestCode = 1;
    private TuiJianFragment fragment;

    public TuiJianView(Context context, TuiJianFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * The cast assumes a VideoHistoryPresenterImpl; any other presenter type throws
     * ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (VideoHistoryPresenterImpl) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadPage(1, false);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // 页码在数据返回后才递增
                int nextPage = page + 1;
                // If the request fails, showVideo is not called and page stays the same, so the
                // next pull asks for the same page number again.
                loadPage(nextPage, false);

            }
        });
    }


    /**
     * clearAdapter and the refresh layout are passed on unchanged to the presenter.
     */
    public void loadPage(int pageNumber, boolean clearAdapter) {
        presenter.loadVideoList(pageNumber, mRefresh, clearAdapter);
    }


    @Override
    public void showVideo(VideoBean data, int page) {
        // A null response leaves both the list and the page counter untouched.
        if (data != null) {
            ArrayList<VideoBean.Item> list = data.getData();
            // Page 1 replaces the list, and any other page appends and advances the counter by
            // one; page 2 arriving after page 1 sets page to 2.
            if (page == 1) {
                this.page = 1;
                videos.clear();
            } else {
                this.page++;
            }
            if (list != null && list.size() > 0) {
                videos.addAll(list);
            }
            // The first response creates the layout manager and adapter and loads the type data;
            // later responses reuse the existing videoTypes.
            if (adapter == null) {
                GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                loadVideoTypes();
                adapter = new TuiJianAdapter(context, videos, videoTypes, TuiJianView.this);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Position 0 is the type header and spans all three columns; every other
                        // cell takes one column.
                        if (position == 0) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
                mRecycle.setLayoutManager(manager);
                mRecycle.setAdapter(adapter);
            } else {
                adapter.setData(videos, videoTypes);
            }
        }

    }

    /**
     * 获取视频分类数据
     */
    private ArrayList<ConfigBean.VideoType> loadVideoTypes() {
        // Keeps the configured video types whose tag appears in the user's comma-separated
        // like_tag, in config order. For example, like_tag 5,2 with config tags 1, 2 and 5 yields
        // types 2 and 5. A tag repeated in like_tag adds its type twice. A missing user, config or
        // tag string leaves the list empty.
        videoTypes.clear();
        UserBean userBean = UserSession.getInstance().getUser();
        if (userBean != null) {
            String like = userBean.getLike_tag();
            if (!TextUtils.isEmpty(like) && like.length() > 0) {
                String[] likeTags = like.split(",");
                ConfigBean bean = UserSession.getInstance().getConfig();
                if (bean != null) {
                    ArrayList<ConfigBean.VideoType> list = bean.getVideo_type();
                    if (list != null && list.size() > 0) {
                        if (likeTags != null && likeTags.length > 0) {
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                ConfigBean.VideoType type = list.get(i1);
                                for (int i2 = 0; i2 < likeTags.length; i2++) {
                                    if (type != null) {
                                        if (!TextUtils.isEmpty(likeTags[i2]) && (type.getTag() + "").equals(likeTags[i2])) {
                                            videoTypes.add(type);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return videoTypes;
    }

    /**
     * Builds VideoType objects that carry only a tag from like_tag and sends them to MarkActivity.
     * Parts that are not integers are skipped, so 3,x,7 sends tags 3 and 7. The fragment starts
     * the activity, so the result arrives at the fragment, which must pass it on.
     */
    private void openMarkPage() {
        ArrayList<ConfigBean.VideoType> list = new ArrayList<>();
        UserBean userBean = UserSession.getInstance().getUser();
        if (userBean != null) {
            String like = userBean.getLike_tag();
            if (!TextUtils.isEmpty(like)) {
                String[] likeTags = like.split(",");
                if (likeTags.length > 0) {
                    for (int i = 0; i < likeTags.length; i++) {
                        if (!TextUtils.isEmpty(likeTags[i])) {
                            ConfigBean.VideoType type = new ConfigBean.VideoType();
                            try {
                                type.setTag(Integer.parseInt(likeTags[i]));
                                list.add(type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }
        fragment.startActivityForResult(new Intent(context, MarkActivity.class)
                .putExtra("data", list).putExtra("type", 3), requestCode);
    }

    /**
     * Only a matching request with result data counts. The returned list replaces videoTypes,
     * leaving it empty if the list extra is absent, and page 1 is reloaded with clearAdapter set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            if (data != null) {
                videoTypes.clear();
                ArrayList<ConfigBean.VideoType> list = data.getParcelableArrayListExtra("list");
                if (list != null) {
                    videoTypes.addAll(list);
                }
                loadPage(1, true);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The player gets the whole loaded list together with the position the adapter reported.
        context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("position", position)
                .putExtra("list", videos));
    }

    @Override
    public void onMoreClick() {
        // The mark page opens only when isFastClick returns true.
        if (CommonUtils.isFastClick()) {
            openMarkPage();
        }
    }
}
