/*
 * Shows search results as one card per videoList entry with no header, so adapter positions equal
 * list indexes. Margins alternate by position parity at bind time. Tapping a card opens
 * VideoPlayActivity with the whole result list and the tapped index. updateData swaps the list
 * reference and redraws every row.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * 视频搜索列表 适配器
 */

public class VideoSearchListAdapter extends RecyclerView.Adapter<VideoSearchListAdapter.MyVm> {
    private Context context;
    private ArrayList<VideoBean.Item> videoList;
    private LayoutInflater inflater;

    public VideoSearchListAdapter(Context context, ArrayList<VideoBean.Item> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(this.context);
    }

    public void updateData(ArrayList<VideoBean.Item> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_search, parent, false);
        MyVm myVm = new MyVm(view);
        return myVm;
    }

    @Override
    public void onBindViewHolder(@NonNull MyVm myVm, int position) {
        // Even positions get 12dp on the left and 2.5dp on the right, and odd positions get the
        // reverse, so a pair spans 29dp of horizontal margin. No card gets a top margin, only a
        // 5dp bottom margin.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) myVm.fram.getLayoutParams();
        if (position % 2 == 0) {
            p.setMargins(CommonUtils.dp2px(context, 12f), 0, CommonUtils.dp2px(context, 2.5f), CommonUtils.dp2px(context, 5f));
        } else if (position % 2 == 1) {
            p.setMargins(CommonUtils.dp2px(context, 2.5f), 0, CommonUtils.dp2px(context, 12f), CommonUtils.dp2px(context, 5f));
        }
        myVm.bindData(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and an empty list shows no rows.
        return videoList.size();
    }

    class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.fram)
        FrameLayout fram;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position) {
            VideoBean.Item item = videoList.get(position);
            if (item != null) {
                // An empty image URL sets the placeholder directly instead of handing the URL to
                // GlideUtils.
                if (TextUtils.isEmpty(item.getBg_img())) {
                    img.setImageResource(R.drawable.icon_banner_default);
                } else {
                    GlideUtils.loadCroppedRounded(context, item.getBg_img(), img, R.drawable.icon_banner_default, 5);
                }
                content.setText(TextUtils.isEmpty(item.getInfo()) ? "" : item.getInfo());
                // The listener is set only for non-null entries. It sends the tapped index as
                // position and the adapter's current videoList as list.
                fram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, VideoPlayActivity.class)
                                .putExtra("position", position)
                                .putExtra("list", videoList)
                        );
                    }
                });
            }
        }
    }

}
