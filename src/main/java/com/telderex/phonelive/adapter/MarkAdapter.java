/*
 * Shows video types as rounded tags whose fill, text and border colors depend on each type's
 * selected flag and its optional color string. MyHolder.bindType builds a new GradientDrawable for
 * every bind, so no background state carries over between recycled rows. The adapter only reads
 * the selected flag. A tap reports the row position to the OnTypeClickListener, and setTypes
 * replaces the list and redraws all tags.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;

public class MarkAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  private LayoutInflater inflater;
  private OnTypeClickListener listener;
  private ArrayList<ConfigBean.VideoType> types;
  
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
  
  public MarkAdapter(Context context, ArrayList<ConfigBean.VideoType> types, OnTypeClickListener listener)
  {
    this.context = context;
    this.types = types;
    this.listener = listener;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public void setTypes(ArrayList<ConfigBean.VideoType> types)
  {
    this.types = types;
    notifyDataSetChanged();
  }
  
  @NonNull
  public MyHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new MyHolder(this.inflater.inflate(R.layout.item_mark, parent, false));
  }
  
  public void bindHolder(@NonNull MyHolder holder, int position)
  {
    holder.bindType(position);
  }
  
  @Override
  public int getItemCount()
  {
    return this.types.size();
  }
  
  public static abstract interface OnTypeClickListener
  {
    /**
     * Receives the adapter position of the tapped tag, not the VideoType itself.
     */
    public abstract void onTypeClick(int position);
  }
  
  public class MyHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.txt)
    TextView mTitle;
    
    public MyHolder(@NonNull View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    
    void bindType(final int position)
    {
      // Entries are used without a null check, so the list must not hold nulls.
      ConfigBean.VideoType videoType = (ConfigBean.VideoType)MarkAdapter.this.types.get(position);
      GradientDrawable drawable = new GradientDrawable();
      // Selected with a color: filled in that color with white text. Selected without one: white
      // fill with title-colored text.
      if (videoType.isSelcet())
      {
        if (!TextUtils.isEmpty(videoType.getColor()))
        {
          // Color.parseColor throws on a string it cannot read and nothing catches it here, so a
          // color such as #FF5500 must be well formed.
          drawable.setColor(Color.parseColor(videoType.getColor()));
          this.mTitle.setTextColor(CommonUtils.getColor2(R.color.color_white));
        }
        else
        {
          drawable.setColor(CommonUtils.getColor2(R.color.color_white));
          this.mTitle.setTextColor(CommonUtils.getColor2(R.color.color_title));
        }
      }
      else
      {
        // Unselected tags are always white, with text in the type's color or, without one, the
        // title color.
        drawable.setColor(CommonUtils.getColor2(R.color.color_white));
        if (!TextUtils.isEmpty(videoType.getColor())) {
          this.mTitle.setTextColor(Color.parseColor(videoType.getColor()));
        } else {
          this.mTitle.setTextColor(CommonUtils.getColor2(R.color.color_title));
        }
      }
      // The 17dp radius is converted to pixels for the current density.
      drawable.setCornerRadius(CommonUtils.dp2px(MarkAdapter.this.context, 17.0F));
      // A 1dp border uses the type's color, or the theme color when the type has none.
      if (TextUtils.isEmpty(videoType.getColor())) {
        drawable.setStroke(CommonUtils.dp2px(MarkAdapter.this.context, 1.0F), CommonUtils.getColor2(R.color.colortheme));
      } else {
        drawable.setStroke(CommonUtils.dp2px(MarkAdapter.this.context, 1.0F), Color.parseColor(videoType.getColor()));
      }
      this.mTitle.setBackgroundDrawable(drawable);
      String title;
      // A null or empty title shows as an empty string.
      if (TextUtils.isEmpty(videoType.getTitle())) {
        title = "";
      } else {
        title = videoType.getTitle();
      }
      this.mTitle.setText(title);
      // The listener receives the position fixed at bind time.
      this.mTitle.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MarkAdapter.this.listener.onTypeClick(position);
        }
      });
    }
  }
}
