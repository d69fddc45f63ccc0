/*
 * fills a two-column grid of video cards with a cover image, a formatted duration, a description
 * and like and collect counts. onBindViewHolder first sets the card's margins by column, then the
 * holder's bind reads the shared items list and sets a tap handler that passes the position to
 * OnVideoItemClickListener. setItems swaps the list and rebinds every card
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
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
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class MyVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<VideoBean.Item> items;
    private LayoutInflater inflater;
    /**
     * called from every card's tap handler without a null check, so the constructor needs a
     * non-null listener
     */
    private OnVideoItemClickListener listener;

    public MyVideoAdapter(Context context, ArrayList<VideoBean.Item> items, OnVideoItemClickListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(ArrayList<VideoBean.Item> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_video, parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // the cast holds because onCreateViewHolder returns only MyVm
        MyVm vm = (MyVm)holder;
        // both branches set all four margins, so a recycled card drops the other column's values;
        // e.g. position 4 gets 0 left, 14dp top, 1.5dp right, and position 5 gets 1.5dp left, 14dp
        // top, 0 right
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)vm.lin.getLayoutParams();
        // two columns: the gap between them is split across both items
        if (position%2 == 0){
            params.setMargins(0, CommonUtils.dp2px(context, 14), CommonUtils.dp2px(context, 1.5f), 0);
        }else if (position%2 == 1){
            params.setMargins(CommonUtils.dp2px(context, 1.5f), CommonUtils.dp2px(context, 14), 0, 0);
        }
        vm.lin.setLayoutParams(params);
        vm.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyVm extends RecyclerView.ViewHolder{
        @BindView(R.id.lin) LinearLayout lin;
        @BindView(R.id.img) ImageView img;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.see_txt) TextView see_txt;
        @BindView(R.id.sc_txt) TextView sc_txt;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position){
            VideoBean.Item bean = items.get(position);
            if (bean != null){
                VideoBean.Status status = null;
                String bg_img = "";
                String ct_st = "";

                bg_img = bean.getBg_img();
                // null or empty becomes an empty string before loading; the default banner
                // drawable is passed along with it
                bg_img = TextUtils.isEmpty(bg_img)?"":bg_img;
                GlideUtils.loadCachedContext(context, bg_img, img, R.drawable.icon_banner_default);

                VideoBean.Info info = bean.getVideo_info();
                if (info != null){
                    String duration = info.getDuration();
                    if (!TextUtils.isEmpty(duration)){
                        // only the whole seconds are shown
                        if (duration.contains(".")){
                            int indexof = duration.indexOf(".");
                            duration = duration.substring(0, indexof);
                        }
                        // e.g. "125.7" is cut to "125" and parsed as 125 before formatSeconds;
                        // text that is still not an integer makes parseInt throw
                        // NumberFormatException
                        int du = Integer.parseInt(duration);
                        duration = CommonUtils.formatSeconds(du);
                        time.setText(duration);
                    }else{
                        // cleared whether the duration or the whole info is missing, so a recycled
                        // card shows no stale duration
                        time.setText("");
                    }
                }else{
                    time.setText("");
                }

                ct_st = bean.getInfo();
                ct_st = TextUtils.isEmpty(ct_st)?"":ct_st;
                content.setText(ct_st);

                status = bean.getStatus();
                // a missing status shows zero counts instead of the previous card's
                if (status != null){
                    see_txt.setText(status.getLike()+"人点赞");
                    sc_txt.setText(status.getCollect()+"人收藏");
                }else{
                    see_txt.setText("0人点赞");
                    sc_txt.setText("0人收藏");
                }
            }
            // set on every bind, even for a null item, replacing the handler from the card's
            // earlier position; it reports the position this bind received
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }
    /**
     * receives the adapter position of a tapped card as captured at that card's last bind
     */
    public interface OnVideoItemClickListener{
        public void onItemClick(int position);
    }
}
