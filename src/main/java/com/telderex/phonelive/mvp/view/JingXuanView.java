/*
 * Shows the "hot" feed in a two-column grid that combines session banners, live rooms and videos.
 * Pulling down loads page 1 and pulling up loads the next page through the presenter.
 * showVideoList merges each answer into the mVideos and mLives lists, which are shared with the
 * adapter. Tapping a video opens the player with the whole video list, after a permission request
 * on Android 6.0 and above. Tapping a live room branches on its type_str, directly or after a
 * password or charge dialog. It then asks the presenter to enter the room, and showLookLive opens
 * the audience screen with the result.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.adapter.VideoHotAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.LookLiveContract2;
import com.telderex.phonelive.mvp.presenter.LiveVideoPresenter;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.permission.Permission;
import com.telderex.phonelive.utils.permission.PermissionRequest;
import com.telderex.phonelive.utils.permission.PermissionResultCallback;
import com.telderex.phonelive.utils.permission.PermissionState;
import com.telderex.phonelive.weight.FeedRootRecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class JingXuanView extends BaseUiView implements VideoHotAdapter.OnVideoItemClickListener, LookLiveContract2.View2 {
  @BindView(R.id.recycle)
  FeedRootRecyclerView mRecycle;
  @BindView(R.id.refresh)
  SmartRefreshLayout mRefresh;
  private LiveVideoPresenter mPresenter;
  private VideoHotAdapter mAdapter;
  /**
   * Stays null when the session config has no banners. The adapter is then built later in
   * showVideoList with null banners.
   */
  private ArrayList<ConfigBean.BannerBean> mBanners;
  /**
   * The last page shown. Only showVideoList updates it.
   */
  private int mPage = 1;
  /**
   * The same list object is given to the adapter and also passed whole to the video player.
   */
  private ArrayList<VideoBean.Item> mVideos = new ArrayList<>();
  private ArrayList<VideoBean.LiveBean> mLives = new ArrayList<>();

  public JingXuanView(Context context) {
    super(context);
  }

  public void setPresenter(BasePresenter presenter) {
    mPresenter = (LiveVideoPresenter) presenter;
  }

  @Override
  public void initViews() {
    ButterKnife.bind(this, rootView);
    // Builds the adapter early only when banners exist. Otherwise the first showVideoList creates
    // it.
    initBanner(); //设置banner数据
    mRefresh.setEnableAutoLoadMore(false);
    mRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refresh) {
        loadHotPage(1);
      }
    });
    mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refresh) {
        // After pages 1 and 2, mPage is 2, so this requests page 3.
        loadHotPage(mPage + 1);
      }
    });
  }

  /**
   * 初始化轮播图
   */
  private void initBanner() {
    ConfigBean config = UserSession.getInstance().getConfig();
    if (config != null && config.getBanner() != null) {
      mBanners = config.getBanner();
      // An empty banner list skips adapter creation as well, leaving it to showVideoList.
      if (mBanners.size() > 0) {
        if (mAdapter == null) {
          GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
          mAdapter = new VideoHotAdapter(context, mVideos, mBanners, mLives, this);
          mRecycle.setLayoutManager(manager);
          // Adapter position 0 fills both grid columns. Every later position takes one of the two
          // columns.
          manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
              if (position == 0) {
                return 2;
              } else {
                return 1;
              }
            }
          });
          mRecycle.setAdapter(mAdapter);
        } else {
          // Only reached if an adapter already exists, for example when initBanner runs after data
          // has loaded.
          mAdapter.updateData(mVideos, mBanners, mLives);
        }
      }
    }
  }


  /**
   * 加载热门视频列表
   */
  public void loadHotPage(int mPage) {
    // The parameter shadows the field, so requesting a page does not move mPage.
    mPresenter.loadLiveVideos(mPage, "hot", mRefresh);
  }

  /**
   * 实现接口方法，获取到数据显示出来
   */
  @Override
  public void showVideoList(VideoBean result, int page) {
    if (result != null) {
      ArrayList<VideoBean.Item> data = result.getData();
      ArrayList<VideoBean.LiveBean> live = result.getLive();
      // Page 1 replaces both videos and live rooms. Later pages append videos only, so live rooms
      // in later responses are dropped.
      if (page == 1) {
        mPage = 1;
        mVideos.clear();
        mLives.clear();
        if (live != null && live.size() > 0) {
          mLives.addAll(live);
        }
      } else {
        // The counter moves up by one per non-first response, even when that page holds no videos.
        mPage = mPage + 1;
      }
      if (data != null && data.size() > 0) {
        mVideos.addAll(data);
      }
      // Repeats the grid setup from initBanner for the case where no banner list created the
      // adapter.
      if (mAdapter == null) {
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        mAdapter = new VideoHotAdapter(context, mVideos, mBanners, mLives, this);
        mRecycle.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            if (position == 0) {
              return 2;
            } else {
              return 1;
            }
          }
        });
        mRecycle.setAdapter(mAdapter);
      } else {
        mAdapter.updateData(mVideos, mBanners, mLives);
      }
    }
  }

  /**
   * 视频播放事件
   */
  @Override
  public void onVideoClick(final int position) {
    // On Android 6.0 and above, the video-play permissions are requested first. playVideo runs
    // once results arrive, whatever states they report.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0 及以上先申请权限
      PermissionRequest.with(activity)
              .permissions(Permission.PermissionType.VIDEO_PLAY)
              .request(new PermissionResultCallback() {
                @Override
                public void onResults(Map<String, PermissionState> results) {
                  playVideo(position);
                }
              });
    } else {
      playVideo(position);
    }
  }

  /**
   * 跳转至直播间
   */
  @Override
  public void onLiveClick(final VideoBean.LiveBean liveBean) {
    // A null bean or an empty type_str does nothing. So does any type not matched by the switch
    // below.
    if (liveBean == null || TextUtils.isEmpty(liveBean.getType_str())) {
      return;
    }
    String type = liveBean.getType_str();
    switch (type) {
      case "normal": //普通直播
        // A normal room is entered directly with its type_value. A null user id is sent as "".
        mPresenter.enterLiveRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), liveBean.getType_value());
        break;
      case "password"://密码
        // The password dialog stays open on empty input and shows a toast. Otherwise it passes the
        // typed text in place of type_value and closes.
        DialogUtils.createInputDialog(context, "请输入房间密码", "", "", new DialogUtils.InputListener() {
          @Override
          public void onInputConfirm(Dialog dialog, String content) {
            if ("".equals(content)) {
              showToast("请输入房间密码");
            } else {
              mPresenter.enterLiveRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), content);
              dialog.dismiss();
            }
          }
        }).show();
        break;
      case "ticket": //门票
        final String typeValue = liveBean.getType_value();
        // A ticket price of "0" skips the confirmation and enters at once.
        if (typeValue != null && "0".equals(typeValue)) {
          mPresenter.enterLiveRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), typeValue);
          return;
        }
        // With type_value "10", the message is the charge text ending in "10", followed by the
        // configured coin name when one exists. With no type_value, the dialog is still shown, but
        // its message is empty.
        StringBuilder ticketDialogMsg = new StringBuilder();
        if (!TextUtils.isEmpty(typeValue)) {
          ticketDialogMsg.append("进入门票直播将向您收取 " + typeValue);
          ConfigBean config = UserSession.getInstance().getConfig();
          if (config != null && config.getCoin_name() != null) {
            ticketDialogMsg.append(config.getCoin_name());
          }
        }
        DialogUtils.createConfirmDialog(context, "提示", ticketDialogMsg.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
          @Override
          public void onConfirm(Dialog dialog) {
            // Confirming enters with the ticket value that was captured when the room was tapped.
            mPresenter.enterLiveRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), typeValue);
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
      case "coin": //计时
        // Same dialog as for tickets, but the coin name is followed by "/分钟". There is no free
        // shortcut here: a timed room always asks for confirmation.
        final StringBuilder timingDialogMsg = new StringBuilder();
        if (!TextUtils.isEmpty(liveBean.getType_value())) {
          timingDialogMsg.append("进入计时直播将向您收取 " + liveBean.getType_value());
          ConfigBean config = UserSession.getInstance().getConfig();
          if (config != null && config.getCoin_name() != null) {
            timingDialogMsg.append(config.getCoin_name() + "/分钟");
          }
        }
        DialogUtils.createConfirmDialog(context, "提示", timingDialogMsg.toString(), "确定", "取消", false, new DialogUtils.ConfirmListener() {
          @Override
          public void onConfirm(Dialog dialog) {
            mPresenter.enterLiveRoom(liveBean, liveBean.getUser_id() == null ? "" : liveBean.getUser_id(), liveBean.getType_value());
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

  @Override
  public void showLookLive(LookLiveBean result, VideoBean.LiveBean bean) {
    // Sends the tapped live bean under "data" and the presenter's result under "data1".
    context.startActivity(new Intent(context, AudienceLiveActivity.class)
            .putExtra("data", bean)
            .putExtra("data1", result));
  }

  private void playVideo(int position) {
    // Passes the tapped position together with the whole current mVideos list.
    context.startActivity(new Intent(context, VideoPlayActivity.class)
            .putExtra("position", position)
            .putExtra("list", mVideos)
    );
  }
}
