/*
 * Feeds a recycler list whose position 0 is a header with an image banner and a no-data panel,
 * followed by live entries and then video items. Positions after the header map to live beans
 * first, then to video items offset by the live count, so the item count is both list sizes plus
 * one. Row clicks go to the supplied listener. Banner clicks open the web view activity with the
 * banner's link. updateData swaps all three lists and redraws every row, the header included.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.telderex.phonelive.activity.TheWebViewActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.BannerImageLoader;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class VideoTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ConfigBean.BannerBean> banners;
    private ArrayList<VideoBean.Item> videoItems;
    private ArrayList<VideoBean.LiveBean> liveBeans;
    private LayoutInflater inflater;
    private OnVideoClickListener listener;
    /**
     * View type codes: 1 for the header at position 0, 2 for every content row.
     */
    private int itemTypeTop = 1;
    private int itemTypeVideo = 2;

    public VideoTagAdapter(Context context, ArrayList<VideoBean.Item> videoItems, ArrayList<ConfigBean.BannerBean> banners,
                           ArrayList<VideoBean.LiveBean> liveBeans, OnVideoClickListener listener) {
        this.context = context;
        this.videoItems = videoItems;
        this.liveBeans = liveBeans;
        this.banners = banners;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only the references are stored. videoItems and liveBeans must be non-null because
     * getItemCount and bindHeader call size() on them, while banners may be null.
     */
    public void updateData(ArrayList<VideoBean.Item> videoItems, ArrayList<ConfigBean.BannerBean> banners, ArrayList<VideoBean.LiveBean> liveBeans) {
        this.videoItems = videoItems;
        this.banners = banners;
        this.liveBeans = liveBeans;

        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == itemTypeTop) {
            // The header is inflated without a parent, so the layout_* attributes on its root are
            // not applied.
            View view = inflater.inflate(R.layout.item_top_tag, null, false);
            return new MyTopVm(view);
        } else if (viewType == itemTypeVideo) {
            View view = inflater.inflate(R.layout.item_tag_video, parent, false);
            return new MyVm(view);
        }

        // getItemViewType returns only the two codes above, so this null is never reached.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyVm) {
            position = position - 1; // 头部只显示一个，所以实际数据position需要-1
            MyVm myVm = (MyVm) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) myVm.mRel.getLayoutParams();
            // Half the screen width minus a 3dp gap; if dp2px gives 9 for 3dp on a 1080px screen,
            // (1080 - 9) / 2 = 535px, and this becomes the row height.
            int width = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 3)) / 2;
            // The width fills the cell while the height takes the computed value, so each row's
            // height follows half the screen width.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = width;
            // Even data indexes get a 1.5dp right margin and odd ones a 1.5dp left margin, which
            // together make the 3dp gap between neighbours; all get 3dp on top. Data index 0, the
            // first row after the header, counts as even.
            if (position % 2 == 0) {
                layoutParams.setMargins(0, CommonUtils.dp2px(context, 3), CommonUtils.dp2px(context, 1.5f), 0);
            } else if (position % 2 == 1) {
                layoutParams.setMargins(CommonUtils.dp2px(context, 1.5f), CommonUtils.dp2px(context, 3), 0, 0);
            }
            // bindItem receives the data index, not the adapter position.
            myVm.bindItem(position);
        } else if (holder instanceof MyTopVm) {
            MyTopVm myTopVm = (MyTopVm) holder;
            myTopVm.bindHeader();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return itemTypeTop;
        } else {
            return itemTypeVideo;
        }
    }

    /**
     * 内容布局
     */
    public class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.place)
        TextView place;
        @BindView(R.id.rel)
        RelativeLayout mRel;
        @BindView(R.id.living_img)
        ImageView living_img;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Indexes below the live count show live beans, and the rest map into videoItems at index
         * minus that count. For example, with 2 live beans, data index 5 shows videoItems[3].
         */
        public void bindItem(final int position) {
            if(position < liveBeans.size()) {
                final VideoBean.LiveBean bean = liveBeans.get(position);
                if(bean != null) {
                    // The live marker's visibility is set in both branches because holders are
                    // recycled between live and video rows.
                    living_img.setVisibility(View.VISIBLE);
                    mName.setText(TextUtils.isEmpty(bean.getUser_name()) ? "" : bean.getUser_name());
                    GlideUtils.loadCachedContext(context, bean.getImg(), mImg, R.drawable.icon_banner_default);

                    String cityName = CommonUtils.extractCityName(bean.getCity(), false);
                    place.setText(TextUtils.isEmpty(cityName) ? "" : cityName);
                    mRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onLiveClick(bean);
                        }
                    });
                }
            } else {
                // Kept final so the click callback can capture the index within videoItems.
                final int index = position - liveBeans.size();
                VideoBean.Item item = videoItems.get(index);
                if(item != null) {
                    living_img.setVisibility(View.GONE);
                    mName.setText(TextUtils.isEmpty(item.getUser_name()) ? "" : item.getUser_name());
                    GlideUtils.loadCachedContext(context, item.getBg_img(), mImg, R.drawable.icon_banner_default);

                    String cityName = CommonUtils.extractCityName(item.getCity(), false);
                    place.setText(TextUtils.isEmpty(cityName) ? "" : cityName);
                }
                // This listener is set even when the item is null, and it reports the videoItems
                // index rather than the adapter position.
                mRel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(index);
                    }
                });
            }
        }
    }

    /**
     * 横幅广告布局
     */
    public class MyTopVm extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner mBanner;
        @BindView(R.id.lin_nodata)
        LinearLayout mLinNoData;

        public MyTopVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The banner is rebuilt on every header bind. The no-data panel shows only when both lists
         * are empty.
         */
        public void bindHeader() {
            setupBanner(mBanner);
            int size = videoItems.size() + liveBeans.size();
            if(size > 0) {
                mLinNoData.setVisibility(View.GONE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the banner only when there are entries. Image URLs are collected in list order, so a
     * click position maps back to the same BannerBean.
     */
    private void setupBanner(Banner banner) {

        if(banners != null && banners.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            ArrayList<String> images = new ArrayList<>();
            for (ConfigBean.BannerBean bannerBean : banners) {
                images.add(bannerBean.getImg_url());
            }
            // The indicator and auto-play are turned on only when there are two or more images.
            if(banners.size() > 1) {
                banner.isShowIndicator(true);
                banner.isAutoPlay(true);
            } else {
                banner.isShowIndicator(false);
                banner.isAutoPlay(false);
            }
            banner.setImages(images);
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(7);
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerAnimation(Transformer.Default);

            // The handler reads the banners field at click time. Entries without a link are
            // ignored; the others open the web view with the link under the key "url".
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ConfigBean.BannerBean bannerBean = banners.get(position);
                    if(bannerBean == null || TextUtils.isEmpty(bannerBean.getHref())) return;
                    context.startActivity(new Intent(context, TheWebViewActivity.class).putExtra("url", bannerBean.getHref()));
                }
            });

            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * For example, 3 videos and 2 live beans give 6 positions: header at 0, live entries at 1–2,
     * videos at 3–5.
     */
    @Override
    public int getItemCount() {
        return videoItems.size() + liveBeans.size() + 1; // 数据+一个头部
    }

    /**
     * onItemClick gets an index into the video list, and onLiveClick gets the tapped live bean.
     */
    public interface OnVideoClickListener {
        void onItemClick(int position);
        void onLiveClick(VideoBean.LiveBean liveBean);
    }
}
