/*
 * Shows videos near the device's current location in a two-column staggered grid. The province and
 * city from a one-shot, high-accuracy location fix become mCity, which keys every search. Until
 * mCity is set, refresh and load-more request a location instead of loading; on Android 6.0 and
 * above that first asks for location permission. onLocationChanged switches to the main thread,
 * stores mCity and searches with the loading flag on. The presenter replies through showVideo,
 * which keeps mVideoList and mPage in step and toggles the empty view. Tapping an item asks for
 * playback permission and then opens the player with the whole list.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.adapter.NearAdapter;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.VideoSearchContract;
import com.telderex.phonelive.mvp.presenter.SearchVideoPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;

import java.util.ArrayList;
import java.util.Map;

public class NearView extends BaseUiView implements AMapLocationListener, NearAdapter.OnNearItemClickListener, VideoSearchContract.VideoSearchView {

    private SearchVideoPresenter mPresenter;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.lin_nodata)
    LinearLayout mLinNoData;
    @BindView(R.id.fram_top)
    FrameLayout mFram;

    /**
     * Last page accepted by showVideo; it is also the page searched right after a location fix.
     */
    private int mPage = 1;
    private ArrayList<VideoBean.Item> mVideoList = new ArrayList<>();
    // "province_city" of the last successful location
    private String mCity;
    private NearAdapter mAdapter;

    public NearView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        mPresenter = (SearchVideoPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // The cast requires the top frame's parent to be a LinearLayout. The top margin pushes the
        // frame below the status bar's height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFram.getLayoutParams();
        params.topMargin = CommonUtils.getStatusBarHeight(activity);
        mFram.setLayoutParams(params);

        mFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });
        mRefresh.setEnableAutoLoadMore(false);
        // With no city yet, a pull only starts a location request, and the list loads once the fix
        // arrives.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(mCity)) {
                    requestLocation(false);
                } else {
                    loadData(1, mCity);
                }
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(mCity)) {
                    requestLocation(false);
                } else {
                    loadData(mPage + 1, mCity);
                }
            }
        });
    }

    /**
     * Does nothing once mCity is set, so a later call never re-locates. Both fine and coarse
     * location must be granted; otherwise the empty view and a toast are shown. A null results map
     * returns without either. Below Android 6.0, location starts directly.
     */
    public void requestLocation(final boolean showLoading) {
        if (TextUtils.isEmpty(mCity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequest.with(activity)
                        .permissions(Permission.PermissionType.LOCATION)
                        .request(new PermissionResultCallback() {
                            @Override
                            public void onResults(Map<String, PermissionState> resultsMap) {
                                if (resultsMap == null) return;
                                PermissionState state = resultsMap.get("android.permission.ACCESS_FINE_LOCATION");
                                PermissionState cl = resultsMap.get("android.permission.ACCESS_COARSE_LOCATION");
                                if (state == PermissionState.GRANT && cl == PermissionState.GRANT) {
                                    startLocation(showLoading);
                                } else {
                                    updateEmptyView();
                                    if (cl != PermissionState.GRANT || state != PermissionState.GRANT)
                                        showToast(CommonUtils.getStringById(R.string.location_pession));
                                }
                            }
                        });
            } else {
                startLocation(showLoading);
            }
        }
    }

    /**
     * Builds a new client and option on every call. setOnceLocation(true) stops after one fix,
     * setNeedAddress(true) supplies province and city, and turning the cache off asks for a fresh
     * fix. On failure, onLocationChanged dismisses the loading dialog shown here.
     */
    private void startLocation(boolean showLoading) {
        mLocationClient = new AMapLocationClient(MyApplication.getInstance());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        if (showLoading)
            showLoading(CommonUtils.getStringById(R.string.loading));
        mLocationClient.startLocation();
    }

    /**
     * Refresh and load-more both pass false for the loading flag.
     */
    public void loadData(int page, String city) {
        mPresenter.searchVideos(page, city, mRefresh, false);
    }

    @Override
    public void showVideo(VideoBean data, int page) {
        if (data != null) {
            ArrayList<VideoBean.Item> videoList = data.getData();
            if (page == 1) {
                mPage = 1;
                mVideoList.clear();
            } else {
                mPage++;
            }
            if (videoList != null && videoList.size() > 0) {
                mVideoList.addAll(videoList);
            }
            // The staggered layout and adapter are created once; GAP_HANDLING_NONE keeps the
            // manager from moving items between columns to fill gaps.
            if (mAdapter == null) {
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mAdapter = new NearAdapter(context, mVideoList, this);
                manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                mRecycle.setLayoutManager(manager);
                mRecycle.setAdapter(mAdapter);
            } else {
                mAdapter.setItems(mVideoList);
            }
            // Runs after every result, so an empty page 1 shows the placeholder.
            updateEmptyView();
        }
    }

    /**
     * Also runs after a denied permission or a failed fix, and judges whatever list is currently
     * held; the grey background is set only in the empty case.
     */
    private void updateEmptyView() {
        if (mVideoList != null && mVideoList.size() > 0) {
            mLinNoData.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        } else {
            mLinNoData.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
            mLinNoData.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
    }

    /**
     * Public, and replaced with a new instance on every startLocation call.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    @Override
    public void onLocationChanged(final AMapLocation location) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        mCity = location.getProvince() + "_" + location.getCity();
                        // Searches mPage, which is still 1 unless a later page has already been
                        // shown; true turns on the presenter's loading indicator.
                        mPresenter.searchVideos(mPage, mCity, mRefresh, true);
                    } else {
                        updateEmptyView();
                        showToast("获取定位失败");
                        LogUtils.log("ErrCode:" + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                        dismissLoading();
                        mRefresh.finishRefresh(500);
                        mRefresh.finishLoadMore(500);
                    }
                }
            }
        });
    }

    private void playVideo(int position) {
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra("position", position)
                .putExtra("list", mVideoList));
    }

    @Override
    public void onItemClick(final int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest.with(activity).permissions(Permission.PermissionType.VIDEO_PLAYBACK).request(new PermissionResultCallback() {
                @Override
                public void onResults(Map<String, PermissionState> resultsMap) {
                    playVideo(position);
                }
            });
        } else {
            playVideo(position);
        }
    }
}
