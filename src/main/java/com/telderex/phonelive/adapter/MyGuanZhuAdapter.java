/*
 * Shows a list of followed users, each row with avatar, nickname, ID, follow-state icon and gender
 * icon. A tap on the follow icon hands the item and its position to the listener. A tap anywhere
 * else on the row opens ZhuYeActivity with the user's id under the "uid" extra. The context passed
 * in must be an Activity, because the constructor casts it for image loading.
 */
package com.telderex.phonelive.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class MyGuanZhuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GaunZhuBean.FollowItem> items;
    private OnFollowClickListener listener;

    public MyGuanZhuAdapter(Context context, ArrayList<GaunZhuBean.FollowItem> items, OnFollowClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Throws ClassCastException if the adapter is built with a non-Activity context.
        activity = (Activity) this.context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the list reference and rebinds every row; null is allowed and shows an empty list.
     */
    public void setItems(ArrayList<GaunZhuBean.FollowItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_fans, parent, false);
        return new MyVm(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;

        // The cast to RecyclerView.LayoutParams needs rel_all to be the row's root, placed
        // directly in the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) vm.rel_all.getLayoutParams();
        int margin = CommonUtils.dp2px(context, 14);
        // The 14dp top margin is written into rel_all's existing params object in place;
        // setLayoutParams is not called here.
        params.setMargins(0, margin, 0, 0);

        vm.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bind is never reached without items.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public interface OnFollowClickListener {
        void onFollowClick(GaunZhuBean.FollowItem item, int position);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        ImageView mHead;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.the_id)
        TextView mTheId;
        @BindView(R.id.right_img)
        ImageView mRightImg;
        @BindView(R.id.sex)
        ImageView sex;
        @BindView(R.id.rel_all)
        RelativeLayout rel_all;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final GaunZhuBean.FollowItem item = items.get(position);
            if (item != null) {
                GlideUtils.loadCircleActivity(activity, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), mHead, R.drawable.head_defaut);
                mName.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
                // An empty id shows nothing at all rather than a bare "ID：" prefix.
                mTheId.setText(TextUtils.isEmpty(item.getId()) ? "" : "ID：" + item.getId());
                // An is_follow of 0 shows icon_has_guanzhu; any other value shows icon_fans_yes.
                mRightImg.setImageResource(item.getIs_follow() == 0 ? R.mipmap.icon_has_guanzhu : R.mipmap.icon_fans_yes);
                // Only sex 2 selects the boy icon; all other values select the girl icon.
                sex.setImageResource(item.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);

                mRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands over the item captured at bind time, so the listener need not read
                        // it back from the list.
                        listener.onFollowClick(item, position);
                    }
                });
                rel_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile screen is opened only when the item has an id to pass as
                        // "uid".
                        if (!TextUtils.isEmpty(item.getId())) {
                            context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", item.getId()));
                        }
                    }
                });
            }
        }
    }
}
