/*
 * Shows LiveInfoBean items as small avatar tiles, each with a bordered picture and a level badge.
 * Binding gives every tile a 3dp right margin, then MyHolder.bindItem loads the avatar through
 * GlideUtils and picks the badge from LevelIconMap by the item's level. A tap on a tile passes
 * that item's id to the OnTopUserClickListener. setItems swaps the list and redraws all tiles.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class LiveTopAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Must be non-null, as getItemCount reads its size.
   */
  private ArrayList<LiveInfoBean.Item> items;
  private OnTopUserClickListener listener;
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((MyHolder)holder, position);
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return inflateViewHolder(parent, viewType);
  }
  
  public LiveTopAdapter(Context context, ArrayList<LiveInfoBean.Item> items, OnTopUserClickListener listener)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.items = items;
    this.listener = listener;
  }
  
  public void setItems(ArrayList<LiveInfoBean.Item> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }
  
  @NonNull
  public MyHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new MyHolder(this.inflater.inflate(R.layout.item_live_top, parent, false));
  }
  
  public void bindHolder(@NonNull MyHolder holder, int position)
  {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.fram_all.getLayoutParams();
    layoutParams.setMargins(0, 0, CommonUtils.dp2px(this.context, 3.0F), 0);
    // The margin is written back with setLayoutParams so the changed spacing is applied; fram_all
    // must be the row's root view for the cast.
    holder.fram_all.setLayoutParams(layoutParams);
    holder.bindItem(position);
  }
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  /**
   * Receives the id of the tapped tile's item.
   */
  public static abstract interface OnTopUserClickListener
  {
    public abstract void onUserClick(String userId);
  }
  
  public class MyHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.fram_all)
    FrameLayout fram_all;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.level)
    ImageView level;
    
    public MyHolder(@NonNull View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    
    void bindItem(int position)
    {
      final LiveInfoBean.Item item = (LiveInfoBean.Item)LiveTopAdapter.this.items.get(position);
      // A null item binds nothing, so a recycled tile keeps its old avatar, badge and click
      // handler.
      if (item != null)
      {
        ImageView imageView = this.img;
        Context context = LiveTopAdapter.this.context;
        String avatar;
        // A null or empty avatar becomes an empty string before loading.
        if (TextUtils.isEmpty(item.getAvatar())) {
          avatar = "";
        } else {
          avatar = item.getAvatar();
        }
        // Loads with head_defaut as placeholder, a border width of 2 and the theme color as border
        // color.
        GlideUtils.loadBordered(context, avatar, imageView, R.drawable.head_defaut, 2, R.color.colortheme);
        this.level.setImageResource(LevelIconMap.getLiveVipIcon(item.getLevel()));
        this.fram_all.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            // The id is passed as it is, without a null or empty check.
            LiveTopAdapter.this.listener.onUserClick(item.getId());
          }
        });
      }
    }
  }
}
