/*
 * Lists FansBean.Item users in a RecyclerView, with avatar, nickname, ID text, a sex icon and a
 * follow-state button on the right of each row. listType, fixed at construction, selects which
 * icon marks an existing relation. The follow button passes the entry and its position to
 * OnFollowListener, leaving the caller to update the data and call setData. Tapping the avatar
 * opens ZhuYeActivity with the user's id as the uid extra.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.MyVm> {
    private Context context;
    private ArrayList<FansBean.Item> fans;
    private LayoutInflater inflater;
    private OnFollowListener listener;
    /**
     * Chosen once in the constructor. It only affects the icon for entries whose is_fans is
     * non-zero: 0 picks icon_fans_yes, any other value icon_has_guanzhu.
     */
    private int listType;

    public FansListAdapter(Context context, ArrayList<FansBean.Item> fans, int type, OnFollowListener listener) {
        this.context = context;
        this.fans = fans;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.listType = type;
    }

    /**
     * data must be non-null, since getItemCount reads fans.size() without a null check.
     */
    public void setData(ArrayList<FansBean.Item> data) {
        this.fans = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fans, parent, false);
        MyVm holder = new MyVm(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyVm holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    class MyVm extends RecyclerView.ViewHolder {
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

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final FansBean.Item item = fans.get(position);
            if (item == null) return;
            // context must be an Activity for this cast. A null or empty avatar is passed as an
            // empty string, with head_defaut as the placeholder resource.
            GlideUtils.loadCircleActivity((Activity) context, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), mHead, R.drawable.head_defaut);

            mName.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            // For id 1001 the text reads ID：1001 with a full-width colon; an empty or null id
            // leaves the view blank.
            mTheId.setText(TextUtils.isEmpty(item.getId()) ? "" : "ID：" + item.getId());
            // is_fans 0 always shows icon_fans_add; a non-zero value shows icon_fans_yes when
            // listType is 0 and icon_has_guanzhu otherwise.
            if (listType == 0) {
                mRightImg.setImageResource(item.getIs_fans() == 0 ? R.mipmap.icon_fans_add : R.mipmap.icon_fans_yes);
            } else {
                mRightImg.setImageResource(item.getIs_fans() == 0 ? R.mipmap.icon_fans_add : R.mipmap.icon_has_guanzhu);
            }
            // A sex value of 2 shows icon_boy_blue; any other value shows icon_girl_fen.
            sex.setImageResource(item.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);
            mRightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not change the icon on tap; the caller gets the bound item
                    // and position and has to refresh the row itself.
                    listener.onFollow(item, position);
                }
            });
            mHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty id makes the tap do nothing; otherwise ZhuYeActivity starts with
                    // uid set to the id string.
                    if (!TextUtils.isEmpty(item.getId()))
                        context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", item.getId()));
                }
            });
        }
    }

    /**
     * position is the adapter position at the time the row was bound.
     */
    public interface OnFollowListener {
        public void onFollow(FansBean.Item item, int position);
    }
}
