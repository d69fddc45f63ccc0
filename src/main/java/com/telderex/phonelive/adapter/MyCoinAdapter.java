/*
 * Lays out a recharge screen as one flat list: position 0 is the amount title, positions 1 to N
 * are the N coin options, N+1 is the payment title, and the rest are payment methods from payList.
 * getItemViewType, onBindViewHolder and ContentHolder.bind each work out section and index from
 * the position with the same arithmetic on coinList.size(). One selected coin index and one
 * selected payment index are kept. A click on an unselected cell changes that index, reports both
 * indices to the listener and redraws every row to move the highlight.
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
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;

public class MyCoinAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; the two titles share one layout, as do the two
     * content kinds.
     */
    private final int typeHeadTitle = 1;
    private final int typeCoinContent = 2;
    private final int typePayTitle = 3;
    private final int typePayContent = 4;

    /**
     * Indices into coinList and payList, not adapter positions; both start at 0, so the first coin
     * and first payment method show as selected before any click.
     */
    private int selectedCoin = 0;
    private int selectedPay = 0;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ConfigBean.CoinBean> coinList;
    private ArrayList<String> payList;
    private OnCoinSelectListener listener;

    public MyCoinAdapter(Context context, ArrayList<ConfigBean.CoinBean> coinList, ArrayList<String> payList, OnCoinSelectListener listener) {
        this.context = context;
        this.coinList = coinList;
        this.payList = payList;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeHeadTitle || viewType == typePayTitle) {
            View view = inflater.inflate(R.layout.item_coin_title, parent, false);
            return new MyHeadHolder(view);
        } else if (viewType == typeCoinContent || viewType == typePayContent) {
            View view = inflater.inflate(R.layout.item_coin_content, parent, false);
            return new ContentHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeadHolder) {

            // Title rows get 12dp left and top margins and none on the right or bottom.
            View view = holder.itemView;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int margin = CommonUtils.dp2px(context, 12);
            params.setMargins(margin, margin, 0, 0);
            view.setLayoutParams(params);

            ((MyHeadHolder) holder).bind(position);
        } else if (holder instanceof ContentHolder) {
            View view = holder.itemView;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int margin = CommonUtils.dp2px(context, 12);
            int margin2 = CommonUtils.dp2px(context, 9);

            // For coin cells, position % 3 picks the column: 1 is the left edge (12dp left, 9dp
            // right), 2 the middle (9dp both sides), 0 the right edge (9dp left, 12dp right). With
            // six coins, positions 1, 2, 3 and 4, 5, 6 each form left, middle, right.
            if (position > 0 && position <= coinList.size()) {
                int i = position % 3;
                if (i == 1) {
                    params.setMargins(margin, margin, margin2, 0);
                } else if (i == 2) {
                    params.setMargins(margin2, margin, margin2, 0);
                } else if (i == 0) {
                    params.setMargins(margin2, margin, margin, 0);
                }
                params.height = CommonUtils.dp2px(context, 34);
                view.setLayoutParams(params);
            } else if (position > coinList.size() + 1) {
                if (position == coinList.size() + 2) {
                    params.setMargins(margin, margin, margin2, 0);
                } else if (position == coinList.size() + 3) {
                    params.setMargins(margin2, margin, margin2, 0);
                }
                params.height = CommonUtils.dp2px(context, 44);
                view.setLayoutParams(params);
            }

            ((ContentHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With six coins and two payment methods: 0 head, 1 to 6 coins, 7 payment title, 8 and 9
        // payment cells.
        if (position == 0) {
            return typeHeadTitle;
        } else if (position > 0 && position <= coinList.size()) {
            return typeCoinContent;
        } else if (position == coinList.size() + 1) {
            return typePayTitle;
        }
        return typePayContent;
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the two title rows.
        return coinList.size() + payList.size() + 2;
    }

    public interface OnCoinSelectListener {
        /**
         * Always called with both current indices, whichever of the two changed.
         */
        void onCoinSelected(int coinIndex, int payIndex);
    }

    public class MyHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;

        public MyHeadHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only positions 0 and N+1 reach this holder, so any non-zero position is the payment
         * title.
         */
        void bind(int position) {
            if (position == 0) {
                mTitle.setText("充值数量");
            } else {
                mTitle.setText("支付方式");
            }
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        TextView mContent;
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.lin)
        LinearLayout mLin;
        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final int position) {
            if (position > 0 && position <= coinList.size()) {
                // The icon is hidden for coins because the same holder type is reused for payment
                // cells, which show it.
                mImg.setVisibility(View.GONE);
                // Coin positions are shifted by one because position 0 is the amount title.
                ConfigBean.CoinBean coinBean = coinList.get(position - 1);
                if (coinBean != null && !TextUtils.isEmpty(coinBean.getCoin())) {
                    // The "自定义" entry is shown as-is; every other amount gets the coin name from
                    // CommonUtils appended.
                    mContent.setText(coinBean.getCoin().equals("自定义") ? "自定义" : coinList.get(position - 1).getCoin() + CommonUtils.getCoinName());
                } else {
                    mContent.setText("");
                }
                if ((position - 1) == selectedCoin) {
                    mLin.setBackgroundResource(R.drawable.shap_coin_select);
                } else {
                    mLin.setBackgroundResource(R.drawable.shap_coin_normal);
                }
                mLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the already selected coin does nothing; otherwise the full
                        // refresh rebinds all rows so the old cell drops its highlight.
                        if (selectedCoin != position - 1) {
                            selectedCoin = position - 1;
                            listener.onCoinSelected(selectedCoin, selectedPay);
                            notifyDataSetChanged();
                        }
                    }
                });
            } else if (position > coinList.size() + 1) {
                mLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment index is position minus N minus the two title rows: with N = 6,
                        // position 9 maps to index 1.
                        if (selectedPay != position - coinList.size() - 2) {
                            selectedPay = position - coinList.size() - 2;
                            listener.onCoinSelected(selectedCoin, selectedPay);
                            notifyDataSetChanged();
                        }
                    }
                });
                String payTag = payList.get(position - coinList.size() - 2);
                String payName = "";
                if ((position - coinList.size() - 2) == selectedPay) {
                    mLin.setBackgroundResource(R.drawable.shap_coin_select);
                } else {
                    mLin.setBackgroundResource(R.drawable.shap_coin_normal);
                }
                // Only "ali_pay" and "wx_pay" get a name and icon; any other or empty tag leaves
                // the label empty.
                if (!TextUtils.isEmpty(payTag)) {
                    if (payTag.equals("ali_pay")) {
                        payName = "支付宝";
                        mImg.setImageResource(R.drawable.icon_zfb);
                        mImg.setVisibility(View.VISIBLE);
                    } else if (payTag.equals("wx_pay")) {
                        payName = "微信";
                        mImg.setImageResource(R.drawable.icon_weixin);
                        mImg.setVisibility(View.VISIBLE);
                    }
                }
                mContent.setText(payName);
            }
        }
    }
}
