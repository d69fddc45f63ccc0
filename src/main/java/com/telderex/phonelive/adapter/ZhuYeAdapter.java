/*
 * Shows a personal page's video items, one row each with avatar, name, a date from the creation
 * time, cover image and text. Tapping a row starts the video play activity and passes the tapped
 * index and the whole current list as extras. updateData swaps the list by reference and redraws
 * every row.
 */
package com.telderex.phonelive.adapter;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

/**
 * 个人主页视频适配器
 */
public class ZhuYeAdapter extends RecyclerView.Adapter {

    private ArrayList<VideoBean.Item> videos;
    private Context context;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyVm holders.
        bindMyVm((MyVm) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMyVm(parent, viewType);
    }

    /**
     * The list is kept by reference and must be non-null, since getItemCount calls size() on it.
     */
    public ZhuYeAdapter(Context context, ArrayList<VideoBean.Item> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void updateData(ArrayList<VideoBean.Item> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @NonNull
    public MyVm createMyVm(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_zhuye, parent, false);
        return new MyVm(view);
    }

    public void bindMyVm(@NonNull MyVm holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class MyVm extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.all_lin)
        LinearLayout all_lin;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // A null item returns before any view is touched.
            final VideoBean.Item item = videos.get(position);
            if(item == null) return;

            // An empty avatar URL sets the default image directly, so a recycled row shows the
            // default and not another item's avatar.
            if(!TextUtils.isEmpty(item.getUser_avatar())) {
                // This cast requires the constructor's context to be an Activity; any other
                // context throws ClassCastException here.
                GlideUtils.loadCircleActivity((Activity) context, item.getUser_avatar(), head, R.drawable.head_defaut);
            } else {
                head.setImageResource(R.drawable.head_defaut);
            }

            name.setText(item.getUser_name() == null ? "" : item.getUser_name());
            time.setText(CommonUtils.extractMonthDay(item.getCreate_time()));
            // The cover follows the same rule: it falls back to the default image when no URL is
            // given.
            if(!TextUtils.isEmpty(item.getBg_img())) {
                GlideUtils.loadCachedContext(context, item.getBg_img(), back, R.drawable.icon_banner_default);
            } else {
                back.setImageResource(R.drawable.icon_banner_default);
            }
            content.setText(item.getInfo() == null ? "" : item.getInfo());

            all_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, and the list is sent as it is when
                    // clicked, under the keys "position" and "list".
                    context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("position", position).putExtra("list", videos));
                }
            });
        }
    }
}
