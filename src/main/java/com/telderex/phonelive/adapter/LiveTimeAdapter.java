/*
 * Lists MyLiveBean items as rows showing a start time, an end time and the minutes between them.
 * onBindViewHolder passes the position to MyHolder.bindItem, which formats both timestamps through
 * CommonUtils. setItems replaces the list and redraws every row. Rows have no click handling.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;

public class LiveTimeAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Backs every row; must not be null, since getItemCount reads its size.
   */
  private ArrayList<MyLiveBean.Item> items;
  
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
  
  public LiveTimeAdapter(Context context, ArrayList<MyLiveBean.Item> items)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public void setItems(ArrayList<MyLiveBean.Item> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }
  
  @NonNull
  public MyHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new MyHolder(this.inflater.inflate(R.layout.iteam_livetime, parent, false));
  }
  
  public void bindHolder(@NonNull MyHolder holder, int position)
  {
    holder.bindItem(position);
  }
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  public class MyHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_end)
    TextView time_end;
    @BindView(R.id.time_start)
    TextView time_start;
    
    public MyHolder(@NonNull View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    
    void bindItem(int position)
    {
      MyLiveBean.Item item = (MyLiveBean.Item)LiveTimeAdapter.this.items.get(position);
      // A null item leaves the recycled row's previous texts in place.
      if (item != null)
      {
        // Start and end are shown through CommonUtils.trimSeconds, while the duration below is
        // computed from the untrimmed values.
        this.time_start.setText(CommonUtils.trimSeconds(item.getCreate_time()));
        this.time_end.setText(CommonUtils.trimSeconds(item.getEnd_time()));
        TextView timeView = this.time;
        StringBuilder builder = new StringBuilder();
        // The duration text is the minute count followed by the Chinese word for minutes, so a
        // result of 45 reads 45分钟.
        builder.append(CommonUtils.minutesBetween(item.getCreate_time(), item.getEnd_time()));
        builder.append("分钟");
        timeView.setText(builder.toString());
      }
    }
  }
}
