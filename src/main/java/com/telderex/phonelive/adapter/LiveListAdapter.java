/*
 * Shows MyLiveBean.Item records, one text-only row each, with title, viewer count, city and a
 * formatted creation date. onCreateViewHolder and onBindViewHolder only delegate to the public
 * createItemViewHolder and bindItem. These inflate item_live into MyVm and call MyVm.bind with the
 * position. setItems swaps the whole list and calls notifyDataSetChanged, so every visible row is
 * rebound from the new list.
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

public class LiveListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MyLiveBean.Item> items;

    /**
     * The new list replaces the old reference rather than being merged. It must be non-null,
     * because getItemCount calls size() on it.
     */
    public void setItems(ArrayList<MyLiveBean.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LiveListAdapter(Context context, ArrayList<MyLiveBean.Item> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerView, int i) {
        // The cast holds because createItemViewHolder is the only source of holders here and it
        // returns MyVm.
        bindItem((MyVm) recyclerView, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MyVm createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_live, viewGroup, false);
        return new MyVm(view);
    }

    public void bindItem(@NonNull MyVm myVmHolder, int i) {
        myVmHolder.bind(i);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.see_txt)
        TextView see_txt;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.place)
        TextView place;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int i) {
            // A null entry skips all setters, so the row keeps the text of whatever item it showed
            // before.
            MyLiveBean.Item item = items.get(i);
            if (item != null) {
                content.setText(item.getTitle() == null ? "" : item.getTitle());
                // A null viewer count shows as 0人观看. Otherwise the raw value is concatenated
                // unformatted, so 25 gives 25人观看.
                see_txt.setText(item.getMax_player() == null ? "0人观看" : item.getMax_player() + "人观看");
                String city = CommonUtils.extractCityName(item.getCity(), false);
                place.setText(city == null ? "" : city);
                String time1 = CommonUtils.formatChineseDate(item.getCreate_time());
                // Null results from the city and date helpers become empty text rather than the
                // string null.
                time.setText(time1 == null ? "" : time1);
            }
        }
    }
}
