/*
 * Shows live rooms from a search as cards with a cover image, a room-type badge and a title.
 * Binding sets the card margins, then MyVm.bindItem fills the views from the LiveBean at that
 * position, turning its type string into a badge index for LevelIconMap. Tapping a card hands its
 * LiveBean to the OnLiveClickListener. setLiveList swaps the whole list and refreshes every row.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class LiveSearchListAdapter
  extends RecyclerView.Adapter
{
  /**
   * Must not be null, as getItemCount reads its size.
   */
  private ArrayList<VideoBean.LiveBean> liveList;
  private Context context;
  private OnLiveClickListener listener;
  private LayoutInflater inflater;
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((MyVm)holder, position);
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return inflateViewHolder(parent, viewType);
  }
  
  public LiveSearchListAdapter(Context context, ArrayList<VideoBean.LiveBean> liveList, OnLiveClickListener listener)
  {
    this.context = context;
    this.liveList = liveList;
    this.listener = listener;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public void setLiveList(ArrayList<VideoBean.LiveBean> liveList)
  {
    this.liveList = liveList;
    notifyDataSetChanged();
  }
  
  @NonNull
  public MyVm inflateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new MyVm(this.inflater.inflate(R.layout.item_live_search, parent, false));
  }
  
  /**
   * Gives every card 12dp left and right margins and a 13dp bottom margin; all_fram must be the
   * row's root view for the cast to hold.
   */
  public void bindHolder(@NonNull MyVm holder, int position)
  {
    ((RecyclerView.LayoutParams)holder.all_fram.getLayoutParams()).setMargins(CommonUtils.dp2px(this.context, 12.0F), 0, CommonUtils.dp2px(this.context, 12.0F), CommonUtils.dp2px(this.context, 13.0F));
    holder.bindItem(position);
  }
  
  @Override
  public int getItemCount()
  {
    return this.liveList.size();
  }
  
  public static abstract interface OnLiveClickListener
  {
    public abstract void onLiveClick(VideoBean.LiveBean live);
  }
  
  class MyVm
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.all_fram)
    FrameLayout all_fram;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.type_img)
    ImageView type_img;
    
    public MyVm(@NonNull View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    
    public void bindItem(int position)
    {
      final VideoBean.LiveBean live = (VideoBean.LiveBean)LiveSearchListAdapter.this.liveList.get(position);
      // A null entry returns before any view is touched, so the recycled row keeps whatever it
      // showed before.
      if (live == null) {
        return;
      }
      // Without a cover URL the default banner is set directly; otherwise Glide loads the image
      // cropped with a corner radius of 5 and the same default as placeholder.
      if (TextUtils.isEmpty(live.getImg())) {
        this.img.setImageResource(R.drawable.icon_banner_default);
      } else {
        GlideUtils.loadCroppedRounded(LiveSearchListAdapter.this.context, live.getImg(), this.img, R.drawable.icon_banner_default, 5);
      }
      if (!TextUtils.isEmpty(live.getType_str()))
      {
        String typeStr = live.getType_str();
        int type = -1;
        // Maps the type string to an index: normal 0, password 1, ticket 2, coin 3. The hash picks
        // the case and equals confirms it, so any other string stays at -1.
        switch (typeStr.hashCode())
        {
        case 3059345: 
          if (typeStr.equals("coin")) {
            type = 3;
          }
          break;
        case 1216985755: 
          if (typeStr.equals("password")) {
            type = 1;
          }
          break;
        case -873960692: 
          if (typeStr.equals("ticket")) {
            type = 2;
          }
          break;
        case -1039745817: 
          if (typeStr.equals("normal")) {
            type = 0;
          }
          break;
        }
        // An index of -1, like an empty type string, leaves type_img unchanged.
        switch (type)
        {
        default: 
          break;
        case 3: 
          this.type_img.setImageResource(LevelIconMap.getTypeIcon(3));
          break;
        case 2: 
          this.type_img.setImageResource(LevelIconMap.getTypeIcon(2));
          break;
        case 1: 
          this.type_img.setImageResource(LevelIconMap.getTypeIcon(1));
          break;
        case 0: 
          this.type_img.setImageResource(LevelIconMap.getTypeIcon(0));
        }
      }
      String title;
      // Null or empty titles show as an empty string.
      if (TextUtils.isEmpty(live.getTitle())) {
        title = "";
      } else {
        title = live.getTitle();
      }
      this.content.setText(title);
      // The listener is replaced on each bind and captures this row's LiveBean, so a recycled card
      // reports its current room.
      this.all_fram.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LiveSearchListAdapter.this.listener.onLiveClick(live);
        }
      });
    }
  }
}
