/*
 * Shows a list of live streams as cards in a RecyclerView, one row per entry of the list passed to
 * the constructor. onCreateViewHolder inflates item_hot_live and wraps it in MyVm, whose
 * constructor binds its view fields through ButterKnife. onBindViewHolder then hands the position
 * to MyVm.bind, which reads the matching entry from the shared list and fills in the cover image,
 * city, viewer count, title and user name. The adapter keeps the caller's list reference, so the
 * list's current size sets the row count.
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
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class LiveHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<VideoBean.LiveBean> beans;
    private LayoutInflater inflater;

    public LiveHotAdapter(Context context, ArrayList<VideoBean.LiveBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_hot_live, viewGroup, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((MyVm)viewHolder).bind(i);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return beans.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.place)
        TextView place;
        @BindView(R.id.palce_lin)
        LinearLayout palce_lin;
        @BindView(R.id.see_txt)
        TextView see_txt;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.name)
        TextView name;
        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(int i) {
            // A null entry skips every setter, so the reused row keeps whatever it showed for its
            // previous entry.
            VideoBean.LiveBean bean= beans.get(i);
            if (bean==null){
                return;
            }
            // A null or empty image URL is passed on as an empty string, with icon_banner_default
            // as the fallback drawable argument.
            GlideUtils.loadCachedContext(context,TextUtils.isEmpty(bean.getImg())?"":bean.getImg(),back,R.drawable.icon_banner_default);
            String city=CommonUtils.extractCityName(bean.getCity(),true);
            // Each field sets both visibility and text in both branches, because rows are reused
            // and a value left from an earlier entry would otherwise stay on screen.
            if (TextUtils.isEmpty(city)){
                palce_lin.setVisibility(View.GONE);
                place.setText("");
            }else {
                palce_lin.setVisibility(View.VISIBLE);
                place.setText(city);
            }
            // The viewer count comes from getMax_num formatted by CommonUtils.formatCount,
            // followed by a fixed suffix.
            String sno= CommonUtils.formatCount(bean.getMax_num())+"人 观看";
            see_txt.setText(sno);
            if (TextUtils.isEmpty(bean.getTitle())){
                content.setText("");
                content.setVisibility(View.GONE);
            }else {
                content.setText(bean.getTitle());
                content.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getUser_name())){
                name.setText("");
                name.setVisibility(View.GONE);
            }else {
                name.setText(bean.getUser_name());
                name.setVisibility(View.VISIBLE);
            }
        }
    }
}
