/*
 * Shows one mixed feed in a RecyclerView. Live entries (VideoBean.LiveBean) occupy the first
 * positions and posts (VideoBean.Item) follow, so the item count is the sum of both list sizes,
 * and bind picks the source by comparing the position with the live list size. Both kinds share
 * the item_dongtai layout: avatar, name, short date, text and a large image sized from the screen
 * width, with a type badge shown only on live rows. Taps on the top area and the inner area reach
 * OnActionListener with the combined position and a type code, and the caller maps that position
 * back to a list the same way.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class DongTaiAdapter extends RecyclerView.Adapter<DongTaiAdapter.MyVm> {
    private ArrayList<VideoBean.Item> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Either list may be null; null counts as empty both in getItemCount and in the offset bind
     * subtracts.
     */
    private ArrayList<VideoBean.LiveBean> liveBeans;
    private OnActionListener listener;

    public DongTaiAdapter(Context context, ArrayList<VideoBean.Item> items, ArrayList<VideoBean.LiveBean> liveBeans, OnActionListener listener) {
        this.context = context;
        this.items = items;
        this.liveBeans = liveBeans;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Both lists are replaced together, because the positions of posts are offset by the size of
     * the live list.
     */
    public void setData(ArrayList<VideoBean.Item> data, ArrayList<VideoBean.LiveBean> liveBeans) {
        this.items = data;
        this.liveBeans = liveBeans;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dongtai, parent, false);
        MyVm holder = new MyVm(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyVm holder, int position) {
        // The cast assumes back_img sits directly inside a LinearLayout in item_dongtai.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.back_img.getLayoutParams();
        // On a 1080 px wide screen the image params become 648 px wide and 648 px plus 22 dp tall;
        // the params object is changed in place before bind runs.
        params.width = CommonUtils.getScreenWidth(context) * 3 / 5;
        params.height = CommonUtils.getScreenWidth(context) * 3 / 5 + CommonUtils.dp2px(context, 22.0F);
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // For example, 2 lives and 5 posts give 7 rows: positions 0 to 1 are lives and 2 to 6 are
        // posts.
        return (items == null ? 0 : items.size()) + (liveBeans == null ? 0 : liveBeans.size());
    }

    class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.back_img)
        ImageView back_img;
        @BindView(R.id.type_img)
        ImageView type_img;
        @BindView(R.id.in_lin)
        LinearLayout in_lin;
        @BindView(R.id.top_lin)
        RelativeLayout top_lin;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Live entries come first, followed by the posts.
            if (liveBeans != null && liveBeans.size() > 0 && position < liveBeans.size()) {
                // Live entries start at position 0, so the position indexes the live list
                // directly.
                final VideoBean.LiveBean liveBean = liveBeans.get(position);
                // A null live entry skips every view update here; only the click listeners at the
                // end are reset.
                if (liveBean != null) {
                    if (!TextUtils.isEmpty(liveBean.getUser_avatar())) {
                        GlideUtils.loadCircle(context, liveBean.getUser_avatar(), head, R.drawable.head_defaut);
                    } else {
                        head.setImageResource(R.drawable.head_defaut);
                    }
                    name.setText(liveBean.getUser_name() == null ? "" : liveBean.getUser_name());
                    // An empty formatted time hides the view. Visibility is set both ways because
                    // a recycled holder may come from a row that hid it.
                    String timeStr = CommonUtils.formatShortDateTime(liveBean.getCreate_time());
                    if (TextUtils.isEmpty(timeStr)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(timeStr);
                    }
                    if (TextUtils.isEmpty(liveBean.getTitle())) {
                        content.setVisibility(View.GONE);
                    } else {
                        content.setVisibility(View.VISIBLE);
                        content.setText(liveBean.getTitle());
                    }
                    if (TextUtils.isEmpty(liveBean.getImg())) {
                        back_img.setImageResource(R.drawable.icon_banner_default);
                    } else {
                        // Live covers go through loadCroppedRounded with 2 as the last argument,
                        // while post images use loadCachedContext without it.
                        GlideUtils.loadCroppedRounded(context, liveBean.getImg(), back_img, R.drawable.icon_banner_default, 2);
                    }
                    // The badge is forced visible because post rows hide it and holders are reused
                    // across both kinds.
                    type_img.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(liveBean.getType_str())) {
                        // A String switch compares with equals, and the isEmpty check above keeps
                        // a null type out of it. A non-empty type outside the four cases leaves
                        // the badge's current image in place.
                        switch (liveBean.getType_str()) {
                            case "coin":
                                type_img.setImageResource(R.mipmap.icon_time_live);
                                break;
                            case "ticket":
                                type_img.setImageResource(R.mipmap.icon_ticket_live);
                                break;
                            case "password":
                                type_img.setImageResource(R.mipmap.icon_password_live);
                                break;
                            case "normal":
                                type_img.setImageResource(R.mipmap.icon_normal_live);
                                break;
                        }
                    } else {
                        // A null or empty type gets the normal badge.
                        type_img.setImageResource(R.mipmap.icon_normal_live);
                    }
                }
            } else {
                // Post rows never show the type badge.
                type_img.setVisibility(View.GONE);
                // The post index is the position minus the live count: with 2 lives, position 4
                // reads items at index 2.
                VideoBean.Item item = items.get(position - (liveBeans == null ? 0 : liveBeans.size()));
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getUser_avatar())) {
                        GlideUtils.loadCircle(context, item.getUser_avatar(), head, R.drawable.head_defaut);
                    } else {
                        head.setImageResource(R.drawable.head_defaut);
                    }
                    name.setText(item.getUser_name() == null ? "" : item.getUser_name());
                    String timeStr = CommonUtils.formatShortDateTime(item.getCreate_time());
                    if (TextUtils.isEmpty(timeStr)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(timeStr);
                    }
                    if (TextUtils.isEmpty(item.getInfo())) {
                        content.setVisibility(View.GONE);
                    } else {
                        content.setVisibility(View.VISIBLE);
                        content.setText(item.getInfo());
                    }
                    if (TextUtils.isEmpty(item.getBg_img())) {
                        back_img.setImageResource(R.drawable.icon_banner_default);
                    } else {
                        GlideUtils.loadCachedContext(context, item.getBg_img(), back_img, R.drawable.icon_banner_default);
                    }
                }
            }
            // Both listeners capture the combined position, so the caller has to subtract the live
            // count itself to reach a post. in_lin reports type 2 and top_lin type 1.
            in_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(position, 2);
                }
            });
            top_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(position, 1);
                }
            });
        }
    }

    /**
     * type is 1 for the top area and 2 for the inner area; position counts lives and posts
     * together.
     */
    public interface OnActionListener {
        public void onAction(int position, int type);
    }
}
