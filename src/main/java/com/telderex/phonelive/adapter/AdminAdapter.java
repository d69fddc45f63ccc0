/*
 * Shows AdminBean.Iteam entries in a RecyclerView, with avatar, nickname, a sex icon and a delete
 * button on each row. onCreateViewHolder inflates item_admin, and MyVm.bind fills that row from
 * the entry at its position. Pressing delete hands the entry's id and row position to the
 * OnDeleteListener supplied by the caller, which can then change the list and call setData. The
 * adapter keeps the caller's list reference rather than building its own.
 */
package com.telderex.phonelive.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.telderex.phonelive.bean.AdminBean;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.MyVm> {
    private Context context;
    private ArrayList<AdminBean.Iteam> admins;
    private LayoutInflater inflater;
    private OnDeleteListener listener;

    public AdminAdapter(Context context, ArrayList<AdminBean.Iteam> admins, OnDeleteListener listener) {
        this.context = context;
        this.admins = admins;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row; a null list is allowed and gives zero
     * rows through getItemCount.
     */
    public void setData(ArrayList<AdminBean.Iteam> data) {
        this.admins = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyVm onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, and passing parent still lets
        // the layout's own params apply.
        View view = inflater.inflate(R.layout.item_admin, parent, false);
        MyVm holder = new MyVm(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyVm holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return admins == null ? 0 : admins.size();
    }

    class MyVm extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.sex)
        ImageView sex;
        @BindView(R.id.delete)
        ImageView delete;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final AdminBean.Iteam item = admins.get(position);
            if (item == null) return;
            if (TextUtils.isEmpty(item.getAvatar())) {
                head.setImageResource(R.drawable.head_defaut);
            } else {
                // The cast requires the adapter's context to be an Activity, and it is reached
                // only when the avatar is non-empty.
                GlideUtils.loadCircleActivity((Activity) context, item.getAvatar(), head, R.drawable.head_defaut);
            }
            name.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            // A sex value of 2 shows icon_boy_blue; any other value, including 0, shows
            // icon_girl_fen.
            sex.setImageResource(item.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);
            // A new listener is set on every bind. It replaces the one left from the holder's
            // previous entry when the holder is recycled, so the click reports this entry's id.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(item.getId(), position);
                }
            });
        }
    }

    /**
     * Callback for the delete button. id comes from the entry, and position is the adapter
     * position at the time the row was bound.
     */
    public interface OnDeleteListener {
        public void onDelete(String id, int position);
    }
}
