/*
 * fills a RecyclerView in which each row is a VideoInnerView for one VideoBean.Item. the adapter
 * only routes data: each bind hands the view the item, its row position, the position given to the
 * constructor and the hosting fragment, and installs the shared OnItemDragListener. setItems swaps
 * the list and rebinds every row
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.OnItemDragListener;
import com.telderex.phonelive.weight.VideoInnerView;

import java.util.ArrayList;

public class MyVideoPalyAdapter extends RecyclerView.Adapter<MyVideoPalyAdapter.MyVm>{
    private Context context;
    private Fragment fragment;
    private ArrayList<VideoBean.Item> items;
    private OnItemDragListener listener;
    private LayoutInflater inflater;
    /**
     * fixed at construction and sent with every row; separate from the row position parameters
     * that shadow it
     */
    private int position;
    public MyVideoPalyAdapter(Context context, ArrayList<VideoBean.Item> items, OnItemDragListener listener, int position, Fragment fragment){
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.position = position;
        this.fragment = fragment;

        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(ArrayList<VideoBean.Item> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_play, parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVm holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MyVm extends RecyclerView.ViewHolder{
        @BindView(R.id.videoinner) VideoInnerView videoinner;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position){
            VideoBean.Item bean = items.get(position);
            // the same listener object is set on every row, including recycled ones
            videoinner.setActionLister(listener);
            // MyVideoPalyAdapter.this is needed because the bind parameter named position hides
            // the field
            videoinner.bindData(bean, position, MyVideoPalyAdapter.this.position, fragment);
        }
    }
}
