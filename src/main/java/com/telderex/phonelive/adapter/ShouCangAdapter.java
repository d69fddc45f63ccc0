/*
 * fills a grid of square video cells, each showing a cover image and a slash-formatted creation
 * date. onBindViewHolder sizes the cell from the screen width before bind fills it and sets a tap
 * handler; the handler reports the position together with the adapter's list, so the receiver
 * reads the item from the same list the index refers to
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class ShouCangAdapter extends RecyclerView.Adapter<ShouCangAdapter.MyVm>{
    private Context context;
    private ArrayList<VideoBean.Item> items;
    private OnShouCangItemClickListener listener;
    private LayoutInflater inflater;

    public ShouCangAdapter(Context context, ArrayList<VideoBean.Item> items, OnShouCangItemClickListener listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(ArrayList<VideoBean.Item> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video, parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVm holder, int position) {
        // square cells, three per row
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.fram.getLayoutParams();
        // a third of the screen width less 48dp, with integer division dropping the remainder;
        // e.g. 1080px wide with 48dp at 144px gives (1080 - 144) / 3 = 312px
        params.width = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 48))/3;
        params.height = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 48))/3;
        holder.fram.setLayoutParams(params);
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyVm extends RecyclerView.ViewHolder{
        @BindView(R.id.fram) FrameLayout fram;
        @BindView(R.id.img) ImageView img;
        @BindView(R.id.txt) TextView txt;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position){
            VideoBean.Item bean = items.get(position);
            // a null entry leaves the previous image and date in a recycled cell; the tap handler
            // is still set below
            if (bean != null){
                String ct = "";
                ct = bean.getBg_img();
                ct = ct == null?"":ct;
                GlideUtils.loadCachedContext(context, ct, img, R.drawable.icon_banner_default);

                // ct is reused for the date; a null result from formatSlashDate shows as empty
                ct = CommonUtils.formatSlashDate(bean.getCreate_time());
                ct = ct == null?"":ct;
                txt.setText(ct);
            }

            fram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // items is read when the tap happens, so after setItems the list passed is the
                    // new one
                    listener.onItemClick(position, items);
                }
            });
        }
    }

    /**
     * receives the tapped position and the list it indexes
     */
    public interface OnShouCangItemClickListener{
        public void onItemClick(int position, ArrayList<VideoBean.Item> items);
    }
}
