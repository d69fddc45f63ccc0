/*
 * Presents VideoBean.LiveBean entries as a seemingly endless RecyclerView list. getItemCount
 * reports Integer.MAX_VALUE whenever the list is non-empty, and bind maps each position back into
 * the list with a modulo. onBindViewHolder sizes each row to half the screen width before bind
 * fills in cover, title, user name, viewer count and city. Row clicks go to the
 * LiveMainAdapter.OnLiveItemListener passed in, but only when CommonUtils.isFastClick returns
 * true.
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

public class CoverFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<VideoBean.LiveBean> lives;
    private LayoutInflater inflater;
    private LiveMainAdapter.OnLiveItemListener listener;

    public CoverFlowAdapter(Context context, ArrayList<VideoBean.LiveBean> lives, LiveMainAdapter.OnLiveItemListener listener) {
        this.context = context;
        this.lives = lives;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_flow, parent, false);
        MyVm holder = new MyVm(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;
        // The width is reset on every bind because a recycled holder keeps its params object. A
        // 1080 px wide screen gives 540 px wide rows, and the height follows the content.
        ViewGroup.LayoutParams params = vm.lin_all.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(context) / 2;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // setLayoutParams is needed so the changed width takes effect on the next layout pass.
        vm.lin_all.setLayoutParams(params);
        vm.bind(position);
    }

    // Effectively endless when there are lives; positions wrap around the list in bind().
    @Override
    public int getItemCount() {
        return lives == null || lives.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.city)
        TextView city;
        @BindView(R.id.lin_all)
        LinearLayout lin_all;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Wraps the huge position into the list: with 3 lives, position 7 maps to index 1. The
            // list is non-empty here, because getItemCount returns 0 for an empty or null list and
            // no row is bound then.
            final VideoBean.LiveBean liveBean = lives.get(position % lives.size());
            if (liveBean == null) return;
            // A null or empty image URL is passed as an empty string, with icon_banner_default as
            // the placeholder resource.
            GlideUtils.loadCroppedRounded(context, TextUtils.isEmpty(liveBean.getImg()) ? "" : liveBean.getImg(), back, R.drawable.icon_banner_default, 5);

            content.setText(liveBean.getTitle() == null ? "" : liveBean.getTitle());
            name.setText(liveBean.getUser_name() == null ? "" : liveBean.getUser_name());
            // The viewer count comes from max_num, formatted by CommonUtils.formatCount, with 人
            // appended.
            num.setText(CommonUtils.formatCount(liveBean.getMax_num()) + "人");
            // extractCityName may return null, which is shown as an empty string.
            String cityName = CommonUtils.extractCityName(liveBean.getCity(), true);
            city.setText(cityName == null ? "" : cityName);
            lin_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection fires only when isFastClick returns true; any other tap is
                    // dropped.
                    if (CommonUtils.isFastClick())
                        listener.onLiveSelected(liveBean);
                }
            });
        }
    }

}
