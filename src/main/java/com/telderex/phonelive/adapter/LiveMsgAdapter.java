/*
 * Feeds a list of chat messages to a RecyclerView, with one fixed notice row ahead of them. Rows
 * come from item_live_msg. Binding sets the row margins, then MyVm.bindItem chooses text, color,
 * background and click handler from the row position and the message's type and action. The
 * adapter keeps the RecyclerView it is attached to, so setMessages can scroll after swapping the
 * list. Clicks on user messages hand the sender's id to the OnUserClickListener.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;

public class LiveMsgAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  private LayoutInflater inflater;
  private ArrayList<MsgBean> messages;
  private OnUserClickListener listener;
  /**
   * Stored by onAttachedToRecyclerView; setMessages uses it directly, so the adapter must be
   * attached before setMessages is called.
   */
  private RecyclerView recyclerView;
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((MyVm)holder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return inflateViewHolder(parent, viewType);
  }
  
  public LiveMsgAdapter(Context context, ArrayList<MsgBean> messages, OnUserClickListener listener)
  {
    this.context = context;
    this.messages = messages;
    this.listener = listener;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public void setMessages(ArrayList<MsgBean> messages)
  {
    this.messages = messages;
    notifyDataSetChanged();
    // Scrolls toward the bottom, where the newest messages are, after the full refresh.
    this.recyclerView.smoothScrollToPosition(getItemCount());
  }
  
  @NonNull
  public MyVm inflateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    return new MyVm(this.inflater.inflate(R.layout.item_live_msg, parent, false));
  }
  
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView)
  {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }
  
  /**
   * Reapplies a 12dp left and a 6dp top margin on every bind; the cast assumes txt is the row's
   * root view, whose layout params belong to the RecyclerView.
   */
  public void bindHolder(@NonNull MyVm holder, int position)
  {
    ((RecyclerView.LayoutParams)holder.txt.getLayoutParams()).setMargins(CommonUtils.dp2px(this.context, 12.0F), CommonUtils.dp2px(this.context, 6.0F), 0, 0);
    holder.bindItem(position);
  }
  
  // One extra row: position 0 shows the live notice
  @Override
  public int getItemCount()
  {
    // An empty list still gives one row; the list itself must not be null.
    return this.messages.size() + 1;
  }
  
  public class MyVm
    extends RecyclerView.ViewHolder
  {
    @Nullable
    @BindView(R.id.txt)
    TextView txt;
    
    public MyVm(@NonNull View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    
    public void bindItem(int position)
    {
      // Holders are recycled, so the listener from a previous message is removed before any branch
      // runs; only user-message rows set a new one.
      this.txt.setOnClickListener(null);
      if (position == 0)
      {
        this.txt.setText(CommonUtils.getStringById(R.string.live_notice));
        this.txt.setTextColor(CommonUtils.getColor2(R.color.colortheme));
        this.txt.setBackgroundResource(R.color.transparent);
      }
      else
      {
        this.txt.setBackgroundResource(R.drawable.shap_msg_back);
        // Row numbers are shifted by the notice row: row 3 shows messages.get(2).
        final MsgBean msg = (MsgBean)LiveMsgAdapter.this.messages.get(position - 1);
        int color = CommonUtils.getColor2(R.color.colortheme);
        if (msg != null)
        {
          if ((msg.getContent() != null) && (!TextUtils.isEmpty(msg.getContent().getColor()))) {
            // Color.parseColor throws on an unrecognized string, so a bad color falls back to the
            // theme color instead of failing the bind.
            try
            {
              color = Color.parseColor(msg.getContent().getColor());
            }
            catch (Exception e)
            {
              e.printStackTrace();
              color = CommonUtils.getColor2(R.color.colortheme);
            }
          }
          // Type 6 rows show the content text alone in the chosen color and get no click handler.
          if (msg.getType() == 6)
          {
            String text;
            if ((msg.getContent() != null) && (msg.getContent().getText() != null)) {
              text = msg.getContent().getText();
            } else {
              text = "";
            }
            this.txt.setText(text);
            this.txt.setTextColor(color);
          }
          else
          {
            if ((msg.getType() == 1) && (msg.getAction() == 1)) {
              this.txt.setText(CommonUtils.buildColoredChatSpan(LiveMsgAdapter.this.context, msg, color));
            } else {
              this.txt.setText(CommonUtils.buildChatSpan(LiveMsgAdapter.this.context, msg, color));
            }
            // Only this branch is clickable; the click is ignored unless the message carries a
            // user with a non-empty id.
            this.txt.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                if ((msg != null) && (msg.getUser() != null) && (!TextUtils.isEmpty(msg.getUser().getId()))) {
                  LiveMsgAdapter.this.listener.onUserClick2(msg.getUser().getId());
                }
              }
            });
          }
        }
        else
        {
          // A null entry gets a span built from the null message with the theme color, and no
          // click handler.
          this.txt.setText(CommonUtils.buildColoredChatSpan(LiveMsgAdapter.this.context, msg, color));
        }
      }
    }
  }
  
  public static abstract interface OnUserClickListener
  {
    public abstract void onUserClick2(String userId);
  }
}
