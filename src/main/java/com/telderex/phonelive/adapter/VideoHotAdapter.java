/*
 * Feeds a RecyclerView whose first row is a header and whose other rows are video cards.
 * getItemCount adds one to the video count, and getItemViewType returns the header type only for
 * position 0, so the card at adapter position p shows videoList entry p - 1. The header binds a
 * banner taken from the session config, a swipeable carousel of live entries and a no-data notice.
 * Cards get their size and margins computed at bind time. The three lists are held by reference
 * and replaced together by updateData, and clicks reach the caller through
 * OnVideoItemClickListener.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.SearchActivity;
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.BannerImageLoader;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.telderex.phonelive.utils.slide.ItemTouchHelperCallback;
import com.telderex.phonelive.utils.slide.SlideLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

/**
 * 热门视频+直播 适配器
 */

public class VideoHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<VideoBean.Item> videoList;
    /**
     * Held by reference, and the header binding pads this list in place, so the caller's list
     * grows too.
     */
    private ArrayList<VideoBean.LiveBean> liveList;
    /**
     * Overwritten in loadBanner whenever the session config has a non-null banner list, and the
     * banner click handler reads this field.
     */
    private ArrayList<ConfigBean.BannerBean> bannerList;
    /**
     * The carousel helpers live on the adapter and are rebuilt on every header bind. The old touch
     * helper is kept so that the next bind can detach it.
     */
    private SlideLayoutManager slideLayoutManager;
    private ItemTouchHelperCallback itemTouchHelperCallback;
    private ItemTouchHelper itemTouchHelper;
    private LayoutInflater inflater;
    /**
     * These are the only two values getItemViewType returns, and onCreateViewHolder returns null
     * for any other type.
     */
    private int viewTypeTop = 1, viewTypeVideo = 2;
    private OnVideoItemClickListener listener;

    public VideoHotAdapter(Context mContext, ArrayList<VideoBean.Item> mVideoList, ArrayList<ConfigBean.BannerBean> mBannerList, ArrayList<VideoBean.LiveBean> mLiveList, OnVideoItemClickListener mListener) {
        this.context = mContext;
        this.videoList = mVideoList;
        this.liveList = mLiveList;
        this.bannerList = mBannerList;
        this.listener = mListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all three lists and redraws every row. The video list must be non-null, because
     * getItemCount calls size on it.
     */
    public void updateData(ArrayList<VideoBean.Item> mVideoList, ArrayList<ConfigBean.BannerBean> mBannerList, ArrayList<VideoBean.LiveBean> mLiveList) {
        this.videoList = mVideoList;
        this.bannerList = mBannerList;
        this.liveList = mLiveList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == viewTypeTop) {
            // Inflated without a parent, unlike the card layout, so the layout_ attributes on the
            // header layout's root are not applied.
            View view = inflater.inflate(R.layout.item_top_hot, null, false);
            MyTopVm myTopVm = new MyTopVm(view);
            holder = myTopVm;
        } else if (viewType == viewTypeVideo) {
            View view = inflater.inflate(R.layout.item_hot_video, parent, false);
            MyVm myVm = new MyVm(view);
            holder = myVm;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyVm) {
            MyVm myVm = (MyVm) holder;

            // The width fills the slot, and the height is half of the screen width minus 30dp,
            // which is the 12dp outer and 3dp inner margin on each side. For example, on a 1080px
            // screen where dp2px turns 30dp into 90px, the height is (1080 - 90) / 2 = 495px.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) myVm.mRel.getLayoutParams();
            int width = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 30f)) / 2;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = width;
            // Odd positions get the 12dp margin on the left and even positions get it on the
            // right. Positions 1 and 2, the first two cards after the header, also get a 15dp top
            // margin. Position 0 never reaches here because it binds a MyTopVm.
            if (position % 2 == 1) {
                if (position == 1) {
                    p.setMargins(CommonUtils.dp2px(context, 12f), CommonUtils.dp2px(context, 15f), CommonUtils.dp2px(context, 3f), CommonUtils.dp2px(context, 6f));
                } else {
                    p.setMargins(CommonUtils.dp2px(context, 12f), 0, CommonUtils.dp2px(context, 3f), CommonUtils.dp2px(context, 6f));
                }
            } else if (position % 2 == 0) {
                if (position == 2) {
                    p.setMargins(CommonUtils.dp2px(context, 3f), CommonUtils.dp2px(context, 15f), CommonUtils.dp2px(context, 12f), CommonUtils.dp2px(context, 6f));
                } else {
                    p.setMargins(CommonUtils.dp2px(context, 3f), 0, CommonUtils.dp2px(context, 12f), CommonUtils.dp2px(context, 6f));
                }
            }
            myVm.mRel.setLayoutParams(p);
            // Shifts by one to skip the header, so adapter position 1 reads videoList index 0.
            myVm.bindData(position - 1);
        } else if (holder instanceof MyTopVm) {
            MyTopVm myTopVm = (MyTopVm) holder;
            myTopVm.bindData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {  //如果是第一个item
            return viewTypeTop;
        } else {
            return viewTypeVideo;
        }

    }

    @Override
    public int getItemCount() {
        // Plus one for the header row, which is present even when the video list is empty.
        return videoList.size() + 1;
    }


    public class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.rel)
        RelativeLayout mRel;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.num_txt)
        TextView mNum;


        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position here is a videoList index, and it is what onVideoClick receives. A null
         * entry skips the text and image updates but still gets the click listener.
         */
        public void bindData(final int position) {
            VideoBean.Item item = videoList.get(position);
            if (item != null) {
                mName.setText(TextUtils.isEmpty(item.getUser_name()) ? "" : item.getUser_name());
                VideoBean.Status statusBean = item.getStatus();
                if (statusBean != null) {
                    // Shows the like count, or 0 when the item has no status object.
                    mNum.setText(statusBean.getLike() + "");
                } else {
                    mNum.setText("0");
                }
                GlideUtils.loadCroppedRounded(context, item.getBg_img(), mImg, R.drawable.icon_banner_default, 5);
            }
            mRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback fires only when CommonUtils.isFastClick() returns true, and the
                    // live and banner click handlers apply the same gate.
                    if (CommonUtils.isFastClick()) {
                        listener.onVideoClick(position);
                    }
                }
            });
        }
    }

    public class MyTopVm extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner mBanner;
        @BindView(R.id.recycle)
        RecyclerView mRecycle;
        @BindView(R.id.lin_nodata)
        LinearLayout mLinNoData;
        @BindView(R.id.card_view)
        CardView mCardView;


        public MyTopVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reloads the banner from the session config on every bind of the header.
         */
        public void bindData() {
            loadBanner(mBanner);
            // The no-data notice is hidden as soon as either list has an entry.
            if (liveList.size() + videoList.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
            }
            if (liveList.size() <= 0) {
                mRecycle.setVisibility(View.GONE);

            } else {
                mRecycle.setVisibility(View.VISIBLE);
                // Doubles the list in place until it holds at least four entries, so 1 entry
                // becomes 2 and then 4, and 3 entries become 6. An empty list never reaches this
                // loop, which keeps it finite. The copies stay in the shared list, so later binds
                // skip the loop.
                while (liveList.size() < 4) {
                    liveList.addAll(liveList);
                }

                LiveHotAdapter mAdapter = new LiveHotAdapter(context, liveList);
                mRecycle.setAdapter(mAdapter);
                // Detaches the helper from the previous bind before a new one is built, so the
                // earlier helper no longer acts on this carousel.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                // The callback gets the carousel adapter and the padded list, and the layout
                // manager gets the helper, so all three work on the same data.
                itemTouchHelperCallback = new ItemTouchHelperCallback(mRecycle.getAdapter(), liveList);
                itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                slideLayoutManager = new SlideLayoutManager(mRecycle, itemTouchHelper, new SlideLayoutManager.OnSlideItemClickListener() {
                    @Override
                    public void onItemSelected(final int position) {
                        // Passes a live entry only when the selected position lies inside
                        // liveList.
                        if (liveList != null && liveList.size() > position) {
                            if(CommonUtils.isFastClick()) {
                                listener.onLiveClick(liveList.get(position));
                            }
                        }
                    }
                });
                itemTouchHelper.attachToRecyclerView(mRecycle);
                mRecycle.setLayoutManager(slideLayoutManager);
            }

            // Tapping the card opens the search screen directly instead of going through the
            // listener.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SearchActivity.class));
                }
            });

        }
    }

    /**
     * Reads banners from UserSession rather than from the list given to the adapter. With no
     * config or no banner list the Banner is left untouched, and an empty list returns before
     * start. Otherwise the image URLs are collected in list order, and then the view is configured
     * and started.
     */
    private void loadBanner(Banner banner) {

        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null && configBean.getBanner() != null) {
            bannerList = configBean.getBanner();
            if (bannerList.size() <= 0) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            for (ConfigBean.BannerBean bannerBean : bannerList) {
                list.add(bannerBean.getImg_url());
            }
            banner.setImages(list);
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(7);
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerAnimation(Transformer.Default);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes bannerList, which was just set to the list whose URLs
                    // fill the banner, so the two line up. Only entries with a non-empty href open
                    // TheWebViewActivity, which receives that href under the url extra.
                    ConfigBean.BannerBean bannerBean = bannerList.get(position);
                    if (bannerBean != null) {
                        if (!TextUtils.isEmpty(bannerBean.getHref())) {
                            if(CommonUtils.isFastClick()) {
                                context.startActivity(new Intent(context, TheWebViewActivity.class)
                                        .putExtra("url", bannerBean.getHref()));
                            }
                        }
                    }
                }
            });
            //start banner
            banner.start();
        }
    }

    /**
     * onVideoClick receives a videoList index, not an adapter position. onLiveClick receives the
     * entry from the padded live list.
     */
    public interface OnVideoItemClickListener {
        void onVideoClick(int position);

        void onLiveClick(VideoBean.LiveBean item);
    }

}
