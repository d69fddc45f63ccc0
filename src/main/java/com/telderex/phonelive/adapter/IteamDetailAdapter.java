/*
 * Lists coin detail records in one of two row styles, chosen by the type string passed at
 * construction. "0" uses the iteam_detail layout with MyHolder, which shows the time and a signed
 * coin amount. Any other value uses iteam_gift_anchor with MyAnchorHolder, which also shows the
 * gift and the user's nickname. Both holders read the record at their position from the shared
 * items list, which setItems can replace, followed by a full refresh.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.CoinDetailBean;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;

public class IteamDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CoinDetailBean.Iteam> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's life and tested the same way in onCreateViewHolder and
     * onBindViewHolder, which keeps the holder casts matching the holders created; it must be
     * non-null because equals is called on it.
     */
    private String type;

    public IteamDetailAdapter(Context context, ArrayList<CoinDetailBean.Iteam> items, String type) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.type = type;
    }

    public void setItems(ArrayList<CoinDetailBean.Iteam> items) {
        this.items = items;
        // Swaps in the new list and rebinds every row; the list must be non-null because
        // getItemCount reads its size.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (type.equals("0")) {
            View view = inflater.inflate(R.layout.iteam_detail, viewGroup, false);
            return new MyHolder(view);
        } else {
            View view = inflater.inflate(R.layout.iteam_gift_anchor, viewGroup, false);
            return new MyAnchorHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        if (type.equals("0")) {
            MyHolder myHolder = (MyHolder) vh;
            myHolder.bind(position);
        } else {
            MyAnchorHolder anchorHolder = (MyAnchorHolder) vh;
            anchorHolder.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.money)
        TextView money;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {

            CoinDetailBean.Iteam iteam = items.get(position);
            if (iteam != null) {
                time.setText(CommonUtils.trimSeconds(iteam.getCreate_time()));
                // Type 1 is shown as a gain here: coin 50 gives "+50" in the theme color, and any
                // other type gives "-50" in the other color.
                if (iteam.getType() == 1) {
                    money.setTextColor(CommonUtils.getColor2(R.color.colortheme));
                    money.setText("+" + iteam.getCoin());
                } else {
                    money.setText("-" + iteam.getCoin());
                    money.setTextColor(Color.parseColor("#387A49"));
                }
            }
        }
    }

    public class MyAnchorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.gift_name)
        TextView gift_name;
        @BindView(R.id.time)
        TextView time;

        public MyAnchorHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            CoinDetailBean.Iteam iteam = items.get(position);
            if (iteam != null) {
                time.setText(CommonUtils.trimSeconds(iteam.getCreate_time()));
                // Signs are the reverse of MyHolder: type 1 with coin 50 shows "-50", and any
                // other type shows "+50", so the same record reads oppositely in the two row
                // styles.
                if (iteam.getType() == 1) {
                    money.setTextColor(Color.parseColor("#387A49"));
                    money.setText("-" + iteam.getCoin());
                } else {
                    money.setText("+" + iteam.getCoin());
                    money.setTextColor(CommonUtils.getColor2(R.color.colortheme));
                }
                // Joins name and count, for example name Rose and num 3 give "Rose X 3"; without a
                // gift the text is cleared so a recycled row shows no old value.
                if (iteam.getGift() != null) {
                    CoinDetailBean.Gift gift = iteam.getGift();
                    gift_name.setText(gift.getName() + " X " + gift.getNum());
                } else {
                    gift_name.setText("");
                }
                // Cleared when there is no user info, for the same recycled-row reason as the gift
                // line.
                if (iteam.getUserInfo() != null) {
                    name.setText("" + iteam.getUserInfo().getNickname());
                } else {
                    name.setText("");
                }
            }
        }
    }
}
