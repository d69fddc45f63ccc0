/*
 * shows a list of past live sessions, one row per MyLiveBean.Item. the adapter keeps the caller's
 * list by reference; onBindViewHolder passes each position to the holder's bind, which reads that
 * same list to fill the title, viewer count, city and date and to toggle the divider. setItems
 * swaps the list and rebinds every row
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

public class MyLiveListAdapter extends RecyclerView.Adapter<MyLiveListAdapter.MyVm>{
    private Context context;
    /**
     * must be non-null, since getItemCount calls size() on it; MyVm.bind also reads it directly
     */
    private ArrayList<MyLiveBean.Item> items;
    private LayoutInflater inflater;

    public MyLiveListAdapter(Context context, ArrayList<MyLiveBean.Item> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(ArrayList<MyLiveBean.Item> items){
        this.items = items;
        // no per-item change is reported, so all visible rows are rebound
        notifyDataSetChanged();
    }

    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_live, parent, false);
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

    public class MyVm extends RecyclerView.ViewHolder{
        @BindView(R.id.content) TextView content;
        @BindView(R.id.see_txt) TextView see_txt;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.place) TextView place;
        @BindView(R.id.view_line) View view_line;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position){
            // the divider is hidden below the last item
            if (position == items.size()-1){
                view_line.setVisibility(View.GONE);
            }else{
                // the else is needed because a recycled holder that last showed the final row
                // would otherwise keep its divider hidden
                view_line.setVisibility(View.VISIBLE);
            }
            MyLiveBean.Item bean = items.get(position);
            String ct, seetxt, placet, timet;
            // a null entry skips the text updates, leaving whatever the recycled holder showed
            // before
            if (bean != null){
                ct = bean.getTitle() == null?"":bean.getTitle();
                // a null count shows as 0 with the same suffix; otherwise the number is joined to
                // the suffix as is
                seetxt = bean.getMax_player() == null?"0人观看":bean.getMax_player()+"人观看";
                // the false flag goes to CommonUtils.extractCityName unchanged; null results from
                // it and from formatChineseDate become empty strings
                placet = CommonUtils.extractCityName(bean.getCity(), false);
                placet = placet == null?"":placet;
                timet = CommonUtils.formatChineseDate(bean.getCreate_time());
                timet = timet == null?"":timet;

                content.setText(ct);
                see_txt.setText(seetxt);
                place.setText(placet);
                time.setText(timet);
            }
        }

    }
}
