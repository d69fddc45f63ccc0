/*
 * Lays out a RecyclerView whose row 0 is a header with an image banner, two clickable cards and an
 * empty-state panel. One row per VideoBean.LiveBean follows. getItemViewType separates position 0
 * from the rest, and onCreateViewHolder inflates the matching layout. onBindViewHolder shifts item
 * positions down by one, so adapter position n reads lives.get(n - 1). The header builds its
 * banner from the session config in UserSession. Card and stream clicks go to the constructor's
 * OnLiveItemListener.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.BannerImageLoader;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LiveMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<VideoBean.LiveBean> lives;
    private Context context;
    /**
     * Receives card and stream clicks. It is used without a null check, so it must be non-null.
     */
    private OnLiveItemListener listener;
    private LayoutInflater inflater;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder. They only
     * need to differ from each other.
     */
    private int TYPE_TOP = 1;
    private int TYPE_ITEM = 2;
    /**
     * Filled by initBanner from the session config and read by the banner click handler, which
     * indexes it with the clicked position.
     */
    private ArrayList<ConfigBean.BannerBean> banners;
    public LiveMainAdapter(Context context, ArrayList<VideoBean.LiveBean> lives, OnLiveItemListener listener) {
        this.context = context;
        this.lives = lives;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the list rebinds every row, including the header, whose hot section and empty
     * panel depend on whether the list is empty.
     */
    public void setLives(ArrayList<VideoBean.LiveBean> lives) {
        this.lives = lives;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        if (i==TYPE_TOP){
            View view = inflater.inflate(R.layout.item_live_main_top, null, false);
            return new MyTopVm(view);
        }else if (i==TYPE_ITEM){
            View view = inflater.inflate(R.layout.item_living, viewGroup, false);
            return new MyVm(view);
        }else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerView, int i) {
        if (recyclerView instanceof MyVm){
            MyVm myVm= (MyVm) recyclerView;
            // Item rows start at adapter position 1, so position 1 maps to lives index 0 and
            // position 5 to index 4.
            myVm.bind(i-1);
        }else if (recyclerView instanceof MyTopVm){
            MyTopVm myTopVm= (MyTopVm) recyclerView;
            myTopVm.bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when lives is empty, which is why getItemCount adds one.
        if (position==0){
            return TYPE_TOP;
        }
        return TYPE_ITEM;
    }

    public class MyTopVm extends RecyclerView.ViewHolder{
        @BindView(R.id.hot_all_rel)
        RelativeLayout hot_all_rel;
        @BindView(R.id.card_1)
        CardView card_1;
        @BindView(R.id.card_2)
        CardView card_2;
        @BindView(R.id.banner)
        Banner banner;
        @BindView(R.id.lin_nodata)
        LinearLayout mLinNoData;
        public MyTopVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Each time the header is bound, the banner is rebuilt and the card listeners are set
         * again. setOnClickListener replaces the previous listener rather than adding one.
         */
        public void bind() {
            initBanner(banner);
            // A null or empty list hides the hot section. For example, size 0 gives GONE here.
            if (lives!=null&&lives.size()>0){
                hot_all_rel.setVisibility(View.VISIBLE);

            }else {
                hot_all_rel.setVisibility(View.GONE);
            }
            // The empty-state panel is read back from the hot section's visibility and set to its
            // inverse, so exactly one of the two is shown.
            if (hot_all_rel.getVisibility() == View.GONE) {
                mLinNoData.setVisibility(View.VISIBLE);
            } else {
                mLinNoData.setVisibility(View.GONE);
            }
            card_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener fires only when isFastClick returns true. The cards report 1
                    // and 2 so the listener can tell them apart.
                    if (CommonUtils.isFastClick()){
                        listener.onCardClick(1);
                    }
                }
            });
            card_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastClick()){
                        listener.onCardClick(2);
                    }
                }
            });
        }
    }
    public class MyVm extends RecyclerView.ViewHolder{
        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.type_img1)
        ImageView type_img1;
        @BindView(R.id.see_num)
        TextView see_num;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.city)
        TextView city;
        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.type_img)
        ImageView type_img;
        @BindView(R.id.head_other)
        ImageView head_other;
        @BindView(R.id.other_name)
        TextView other_name;
        @BindView(R.id.lin_all)
        LinearLayout lin_all;
        @BindView(R.id.pk_rel)
        RelativeLayout pk_rel;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(int i) {
            // i is already shifted by onBindViewHolder, so it indexes lives directly. A null entry
            // skips all binding and sets no click listener.
            final VideoBean.LiveBean live=lives.get(i);
            if (live!=null){
                String avat=live.getUser_avatar()==null?"":live.getUser_avatar();
                GlideUtils.loadCircle(context,avat,head,R.drawable.head_defaut);
                // A positive pk id switches the row into PK mode: the PK GIF replaces the live
                // GIF, the type icon is hidden and the PK panel is shown. Zero or a negative value
                // uses the live GIF and the type icon instead.
                if (live.getPk_id()>0){
                    GlideUtils.loadGifResource(context,R.mipmap.icon_pk,type_img1);
                    type_img.setVisibility(View.GONE);
                    pk_rel.setVisibility(View.VISIBLE);
                    VideoBean.PkInfo pkInfo=live.getPk_info();
                    if (pkInfo!=null){
                        // A null avatar or nickname becomes an empty string before loading and
                        // display.
                        String avater=pkInfo.getAvatar()==null?"":pkInfo.getAvatar();
                        GlideUtils.loadCustomTransform(context,avater,head_other,R.drawable.icon_banner_default,R.color.color_white,15,1,3);
                        String nickName=pkInfo.getNickname()==null?"":pkInfo.getNickname();
                        other_name.setText(nickName);
                    }
                }else {
                    GlideUtils.loadGifResource(context,R.mipmap.icon_living,type_img1);
                    type_img.setVisibility(View.VISIBLE);
                    pk_rel.setVisibility(View.GONE);
                }

                String sno=CommonUtils.formatCount(live.getMax_num())+"人观看";
                see_num.setText(sno);
                String name1=live.getUser_name()==null?"":live.getUser_name();
                name.setText(name1);
                String city1=CommonUtils.extractCityName(live.getCity(),false);
                city.setText(city1==null?"":city1);
                // The cover uses the cropped-rounded loader with 5 as its last argument and
                // icon_banner_default as the fallback.
                GlideUtils.loadCroppedRounded(context,TextUtils.isEmpty(live.getImg())?"":live.getImg(),back,R.drawable.icon_banner_default,5);
                String contenT=live.getTitle()==null?"":live.getTitle();
                content.setText(contenT);
                // Only the four known type strings change type_img, mapping to
                // LevelIconMap.getTypeIcon indexes 0 to 3; for example, password gives index 1. An
                // unknown or empty type keeps the icon the view already had.
                if (!TextUtils.isEmpty(live.getType_str())){
                    String ty=live.getType_str();
                    switch (ty){
                        case "normal":
                            type_img.setImageResource(LevelIconMap.getTypeIcon(0));
                            break;
                        case "password":
                            type_img.setImageResource(LevelIconMap.getTypeIcon(1));
                            break;
                        case "ticket":
                            type_img.setImageResource(LevelIconMap.getTypeIcon(2));
                            break;
                        case "coin":
                            type_img.setImageResource(LevelIconMap.getTypeIcon(3));
                            break;

                    }

                }
                // live is final so the anonymous listener can capture it. The click reports this
                // row's bean to onLiveClick.
                lin_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick()){
                            listener.onLiveClick(live);
                        }

                    }
                });
            }
        }
    }

    /**
     * Returns early and leaves the banner untouched when there is no config or no live_banner
     * list. An empty list also skips setup.
     */
    private void initBanner(Banner mBanner) {
        ConfigBean config = UserSession.getInstance().getConfig();
        if (config == null || config.getLive_banner() == null) {
            return;
        }
        banners = config.getLive_banner();
        if (banners.size() > 0) {
            List<Object> images = new ArrayList<>();
            for (ConfigBean.BannerBean banner : banners) {
                // Only image URLs go to the banner, in list order, so a banner position maps back
                // to the same index of banners in the click handler.
                images.add(banner.getImg_url());
            }
            mBanner.setImages(images);
            mBanner.setBannerStyle(1);
            mBanner.setIndicatorGravity(7);
            mBanner.setImageLoader(new BannerImageLoader());
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only entries with a non-empty href open TheWebViewActivity, passing the link
                    // under the url extra. Taps on other entries are ignored.
                    ConfigBean.BannerBean bean = banners.get(position);
                    if (bean != null && !TextUtils.isEmpty(bean.getHref())) {
                        context.startActivity(new Intent(context, TheWebViewActivity.class)
                                .putExtra("url", bean.getHref()));
                    }
                }
            });
            mBanner.start();
        }

    }

    @Override
    public int getItemCount() {
        // one extra row for the top banner header
        int count = lives == null ? 0 : lives.size();
        // With lives null the count is 0 and the result is 1, so only the header row is shown.
        return count+1;
    }

    /**
     * Callbacks from this adapter: onLiveClick comes from stream row taps and onCardClick from the
     * two header cards.
     */
    public interface OnLiveItemListener {
        void onLiveClick(VideoBean.LiveBean bean);

        void onLiveSelected(VideoBean.LiveBean bean);

        void onCardClick(int card);
    }
}
