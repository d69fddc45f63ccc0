/*
 * fills cards with a cover image, description, author avatar and name and a like count, each card
 * with its own random height. heights runs parallel to items: the constructor draws one height per
 * item and setItems only appends heights for new indexes, so an index keeps its height through
 * refreshes. onBindViewHolder writes that height and the margins into the root's layout params,
 * then bind fills the card and attaches a tap handler gated by CommonUtils.isFastClick
 */
package com.telderex.phonelive.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class NearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<VideoBean.Item> items;
    /**
     * filled from CommonUtils.getScreenHeight; every card height is drawn with a third and a half
     * of it as bounds, e.g. 1920 gives bounds 640 and 960
     */
    private int screenWidth;
    private LayoutInflater inflater;
    // a random height per item, kept so that rebinding does not change it
    private ArrayList<Integer> heights = new ArrayList<>();
    private OnNearItemClickListener listener;
    public NearAdapter(Context context, ArrayList<VideoBean.Item> items, OnNearItemClickListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
        screenWidth = CommonUtils.getScreenHeight(this.context);
        inflater = LayoutInflater.from(this.context);

        // heights starts empty here, so after the loop it holds exactly one height per initial
        // item
        heights.clear();
        for (int i = 0; i<items.size(); i++){
            heights.add(CommonUtils.randomInt(screenWidth/3, screenWidth/2));
        }
    }

    public void setItems(ArrayList<VideoBean.Item> items){
        this.items = items;
        int height;
        for (int i = 0; i < items.size(); i++){
            // only indexes past the end of heights get a new value; an index whose item changed
            // keeps its old height, and a shorter list leaves surplus heights unused
            if (heights.size()<=i){
                height = CommonUtils.randomInt(screenWidth/3, screenWidth/2);
                heights.add(height);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_near, parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm)holder;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)vm.rel.getLayoutParams();
        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        // position must be below heights.size(); the constructor and setItems keep heights at
        // least as long as every list they receive
        params.height = heights.get(position);
        // 6dp left and right, 10dp top, no bottom margin
        params.setMargins(CommonUtils.dp2px(context, 6), CommonUtils.dp2px(context,10), CommonUtils.dp2px(context, 6), 0);
        vm.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyVm extends RecyclerView.ViewHolder{
        @BindView(R.id.rel) RelativeLayout rel;
        @BindView(R.id.back) ImageView back;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.head) ImageView head;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.like_num) TextView like_num;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position){
            VideoBean.Item bean = items.get(position);
            if (bean != null){
                String backs = "", ct_st = "", names = "", heads = "";
                VideoBean.Status status = null;
                backs = bean.getBg_img();
                backs = backs==null?"":backs;
                // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image on disk; the
                // other arguments go to GlideUtils.loadWithOptions as they are
                GlideUtils.loadWithOptions(context, backs, back, R.drawable.icon_banner_default, 5, true, true, false, false, DiskCacheStrategy.RESOURCE);

                ct_st = bean.getInfo();
                // hidden when empty and made visible otherwise, so a recycled card that hid it
                // shows it again
                if (TextUtils.isEmpty(ct_st)){
                    content.setVisibility(View.GONE);
                }else{
                    content.setVisibility(View.VISIBLE);
                    content.setText(ct_st);
                }


                heads = bean.getUser_avatar();
                heads = TextUtils.isEmpty(heads)?"":heads;
                // the cast needs the adapter to be built with an Activity; any other Context
                // throws ClassCastException here
                GlideUtils.loadCircleActivity((Activity) context, heads, head, R.drawable.head_defaut);

                names = bean.getUser_name();
                names = TextUtils.isEmpty(names)?"":names;
                name.setText(names);

                status = bean.getStatus();
                if (status != null){
                    like_num.setText(""+status.getLike());
                }else{
                    like_num.setText("0");
                }
            }
            rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a tap reaches the listener only when isFastClick returns true
                    if (!CommonUtils.isFastClick()) {
                        return;
                    }
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * receives the adapter position of a tapped card, as captured when that card was last bound
     */
    public interface OnNearItemClickListener{
        public void onItemClick(int position);
    }
}
