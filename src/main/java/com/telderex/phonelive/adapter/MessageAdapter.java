/*
 * Shows message rows in a RecyclerView, with one of three row kinds chosen once by the
 * constructor's type. Types 1 and 2 show time and content, 3 shows follower rows with avatar, ID,
 * follow-state and gender icons plus an unread banner, and 4 shows "collected your video" lines.
 * The same type picks both the layout inflated in createHolder and the branch run in MyVm.bind, so
 * every holder in one adapter shares a layout. Clicks are passed to the listener with the adapter
 * position captured at bind time.
 */
package com.telderex.phonelive.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.telderex.phonelive.bean.MesageBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter {

    private int type;//1、2-消息，3-关注，4-收藏
    /**
     * Read only when binding position 0 for type 3.
     */
    private int unreadCount;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MesageBean.Item> items;
    private OnMessageActionListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always builds a MyVm.
        bindHolder((MyVm) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is always the default and only the
        // adapter-wide type matters.
        return createHolder(parent, viewType);
    }

    public MessageAdapter(Context context, ArrayList<MesageBean.Item> items, int type, OnMessageActionListener listener) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.listener = listener;
        // For type 3 this context must also be an Activity, because bind casts it for image
        // loading.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Nothing is redrawn here; the new count appears the next time position 0 is bound.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Replaces the list reference and rebinds every row, so positions held by listeners refer to
     * the new list.
     */
    public void setItems(ArrayList<MesageBean.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The layout depends only on the adapter's type; for a type outside 1 to 4 view stays null
     * when the holder is built.
     */
    public MyVm createHolder(@NonNull ViewGroup parent, int viewType) {
        MyVm holder;
        View view = null;
        if (type == 1 || type == 2) {
            view = inflater.inflate(R.layout.item_message, parent, false);
        } else if (type == 3) {
            view = inflater.inflate(R.layout.item_guanzhu, parent, false);
        } else if (type == 4) {
            view = inflater.inflate(R.layout.item_shoucang, parent, false);
        }
        holder = new MyVm(view);
        return holder;
    }

    public void bindHolder(@NonNull MyVm holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // items is read without a null check, so a list must be supplied before the RecyclerView
        // queries the count.
        return items.size();
    }

    /**
     * Both callbacks receive the position captured when the row was bound; the adapter does not
     * look up the item for the caller.
     */
    public interface OnMessageActionListener {
        void onActionClick(int position);
        void onHeadClick(int position);
    }

    /**
     * Every field is nullable because the binding looks each one up optionally, and only those
     * present in the current type's layout get filled.
     */
    public class MyVm extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.time)
        TextView mTime;
        @Nullable
        @BindView(R.id.content)
        TextView mContent;

        @Nullable
        @BindView(R.id.txt)
        TextView mTxt;
        @Nullable
        @BindView(R.id.top_line)
        View mLine;

        @Nullable
        @BindView(R.id.head)
        ImageView mHead;
        @Nullable
        @BindView(R.id.name)
        TextView mName;
        @Nullable
        @BindView(R.id.the_id)
        TextView mTheId;
        @Nullable
        @BindView(R.id.right_img)
        ImageView mRightImg;
        @Nullable
        @BindView(R.id.sex)
        ImageView sex;
        @Nullable
        @BindView(R.id.txt_sc)
        TextView mScTxt;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            if (type == 1 || type == 2) {
                MesageBean.Item item;
                item = items.get(position);
                if (item != null) {
                    // The time is blank both when create_time is empty and when the formatter
                    // returns an empty string.
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        String date = CommonUtils.formatChineseMonthDay(item.getCreate_time());
                        mTime.setText(TextUtils.isEmpty(date) ? "" : date);
                    } else {
                        mTime.setText("");
                    }
                    mContent.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                    // A new listener is set on every bind so a recycled row reports its current
                    // position, not the one it had before.
                    mContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionClick(position);
                        }
                    });
                }
            } else if (type == 3) {
                // Only the first row can show the banner, and only while unreadCount is positive;
                // with unreadCount 3 the text becomes "你有3个新的关注者".
                if (position == 0) {
                    if (unreadCount > 0) {
                        mTxt.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);
                        mTxt.setText("你有" + unreadCount + "个新的关注者");
                    } else {
                        mTxt.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                    }
                } else {
                    // Other rows hide the banner explicitly because a recycled holder may still
                    // show it from position 0.
                    mTxt.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                }
                final MesageBean.Item item = items.get(position);
                if (item != null) {

                    // An empty avatar is passed as "" so GlideUtils gets a non-null URL and shows
                    // head_defaut instead.
                    GlideUtils.loadCircleActivity((Activity) context, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), mHead, R.drawable.head_defaut);

                    mName.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
                    mTheId.setText(TextUtils.isEmpty(item.getUser_id()) ? "" : "ID：" + item.getUser_id());
                    // An is_fans of 0 shows the add icon; any other value shows the
                    // already-following icon.
                    mRightImg.setImageResource(item.getIs_fans() == 0 ? R.mipmap.icon_fans_add : R.mipmap.icon_fans_yes);

                    // Only sex 2 selects the boy icon; every other value, including 0, selects the
                    // girl icon.
                    sex.setImageResource(item.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);

                    mRightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionClick(position);
                        }
                    });
                    // Taps on the avatar go to onHeadClick, while taps on the right icon above go
                    // to onActionClick.
                    mHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onHeadClick(position);
                        }
                    });
                }
            } else if (type == 4) {
                final MesageBean.Item item = items.get(position);
                if (item != null) {
                    String name = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname();
                    // The nickname comes first, so the range 0 to name.length() colors exactly the
                    // name: for "Lee", characters 0 to 3 of "Lee 收藏了你的视频".
                    String txt = name + " 收藏了你的视频";

                    if (!TextUtils.isEmpty(name)) {
                        mScTxt.setText(CommonUtils.createColoredText(R.color.color_diff, 0, name.length(), txt));
                    }
                    mScTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionClick(position);
                        }
                    });
                }
            }
        }
    }
}
