/*
 * Lists recommended videos below one header row. Position 0 is a MyTopVm header, and every later
 * position p is a MyBottomVm cell showing items.get(p-1), with margins set for three cells per
 * row. The header shows up to three category titles from videoTypes, and a no-data panel when
 * items is empty. Each cell shows its cover image and like count, plus a badge when one of its
 * comma-separated tags equals a category's tag. Clicks go out through TuiJianListener, and setData
 * swaps both lists and redraws everything.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class TuiJianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<VideoBean.Item> items;
    private ArrayList<ConfigBean.VideoType> videoTypes;
    private TuiJianListener listener;
    private int screenWidth;
    private LayoutInflater inflater;

    public TuiJianAdapter(Context mcontext, ArrayList<VideoBean.Item> items, ArrayList<ConfigBean.VideoType> videotype, TuiJianListener listener) {
        this.context = mcontext;
        // Both lists are held by reference, not copied.
        this.items = items;
        this.listener = listener;
        this.videoTypes = videotype;
        // Read once here and used for every cell height.
        screenWidth = CommonUtils.getScreenWidth(context);
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<VideoBean.Item> mitems, ArrayList<ConfigBean.VideoType> vtypes) {
        items = mitems;
        videoTypes = vtypes;
        notifyDataSetChanged();
    }

    private int topType = 1, bottomType = 2;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return topType;
        } else {
            return bottomType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == topType) {
            // Inflated without a parent, so the layout root's own layout params are not applied,
            // unlike the cell layout below.
            View view = inflater.inflate(R.layout.item_tuijian_top, null, false);
            return new MyTopVm(view);
        } else if (i == bottomType) {
            View view = inflater.inflate(R.layout.item_tuijian_bottom, viewGroup, false);
            return new MyBottomVm(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyTopVm) {
            ((MyTopVm) viewHolder).bind();
        } else if (viewHolder instanceof MyBottomVm) {
            // Skips the header so that position now indexes items.
            position = position - 1;

            MyBottomVm myBottomVm = (MyBottomVm) viewHolder;
            // The cast relies on fram being the view that RecyclerView lays out directly.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) myBottomVm.fram.getLayoutParams();
            //1.计算高度 屏幕总宽度 减去边距  除以3
            int itemwidth = (screenWidth - CommonUtils.dp2px(context, 24.0F) - CommonUtils.dp2px(context, 12.0F));
            // With a 1080 px screen at density 3, 24dp and 12dp are 72 and 36 px, so itemwidth is
            // 972 and the height is 324.
            int itemheight = itemwidth / 3;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = itemheight;
            //3个一行
            if (position % 3 == 0) {
                layoutParams.setMargins(0, CommonUtils.dp2px(context, 6.0F), CommonUtils.dp2px(context, 3.0F), 0);
            } else if (position % 3 == 1) {
                layoutParams.setMargins(CommonUtils.dp2px(context, 3.0F), CommonUtils.dp2px(context, 6.0F), CommonUtils.dp2px(context, 3.0F), 0);
            } else if (position % 3 == 2) {
                layoutParams.setMargins(CommonUtils.dp2px(context, 3.0F), CommonUtils.dp2px(context, 6.0F), 0, 0);
            }
            myBottomVm.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the extra item is the header, so an empty list still shows the
        // header and its no-data panel.
        return items.size() + 1;
    }

    public class MyTopVm extends RecyclerView.ViewHolder {
        @BindView(R.id.lin_nodata)
        LinearLayout mLinNoData;
        @BindView(R.id.step_rel)
        RelativeLayout step_rel;
        @BindView(R.id.like_1)
        TextView like_1;
        @BindView(R.id.like_2)
        TextView like_2;
        @BindView(R.id.like_3)
        TextView like_3;

        public MyTopVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the no-data panel when items is null or empty. like_1 to like_3 show the titles of
         * videoTypes entries 0 to 2 where those entries exist; with two types, like_3 is hidden.
         * Expects videoTypes to be non-null.
         */
        public void bind() {
            if (items != null && items.size() > 0) {
                mLinNoData.setVisibility(View.GONE);
            } else {
                mLinNoData.setVisibility(View.VISIBLE);
            }
            if (videoTypes.size() > 0) {
                like_1.setVisibility(View.VISIBLE);
                like_1.setText(TextUtils.isEmpty(videoTypes.get(0).getTitle()) ? "" : videoTypes.get(0).getTitle());
            } else {
                like_1.setVisibility(View.GONE);
            }
            if (videoTypes.size() > 1) {
                like_2.setVisibility(View.VISIBLE);
                like_2.setText(TextUtils.isEmpty(videoTypes.get(1).getTitle()) ? "" : videoTypes.get(1).getTitle());
            } else {
                like_2.setVisibility(View.GONE);
            }
            if (videoTypes.size() > 2) {
                like_3.setVisibility(View.VISIBLE);
                like_3.setText(TextUtils.isEmpty(videoTypes.get(2).getTitle()) ? "" : videoTypes.get(2).getTitle());
            } else {
                like_3.setVisibility(View.GONE);
            }
            // A new listener replaces the previous one on each bind.
            step_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreClick();
                }
            });
        }
    }


    public class MyBottomVm extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.fram)
        FrameLayout fram;
        @BindView(R.id.mark_img)
        ImageView mark_img;
        @BindView(R.id.mark_txt)
        TextView mark_txt;
        @BindView(R.id.fram_mark)
        FrameLayout fram_mark;

        public MyBottomVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is an index into items, already shifted past the header.
         */
        public void bind(int position) {
            VideoBean.Item item = items.get(position);
            if (item != null) {
                // A null or empty cover URL is passed on as an empty string.
                String img_url = TextUtils.isEmpty(item.getBg_img()) ? "" : item.getBg_img();
                GlideUtils.loadCroppedRounded(context, img_url, img, R.drawable.icon_banner_default, 5);
                VideoBean.Status status = item.getStatus();
                if (status != null) {
                    txt.setText("" + status.getLike());
                } else {
                    // Cleared so that a recycled cell does not keep an older count.
                    txt.setText("");
                }

                // The click captures the items index from this bind, so onItemClick receives an
                // index into items, not an adapter position.
                fram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止极速点击
                        if (CommonUtils.isFastClick()) {
                            listener.onItemClick(position);
                        }
                    }
                });

                // Hidden first, so a recycled cell loses any earlier badge; it becomes visible
                // only on a tag match.
                fram_mark.setVisibility(View.GONE);
                if (videoTypes != null && videoTypes.size() > 0) {
                    if (!TextUtils.isEmpty(item.getTag())) {
                        // For example, with tag "4,7" and categories tagged 7 at index 0 and 4 at
                        // index 1, the outer loop checks index 0 first, matches 7, and shows
                        // icon_mark_1 with that category's title.
                        String[] ins_arr = item.getTag().split(",");
                        if (ins_arr != null && ins_arr.length > 0) {
                            //循环判读tag 是否 一模一样
                            for (int i = 0; i < videoTypes.size(); i++) {
                                ConfigBean.VideoType type = videoTypes.get(i);
                                if (type != null) {
                                    for (String inst_id : ins_arr) {
                                        // Category tags are compared as strings, and empty pieces
                                        // such as those from "4,,7" are skipped.
                                        if (!TextUtils.isEmpty(inst_id) && inst_id.equals("" + type.getTag())) {
                                            fram_mark.setVisibility(View.VISIBLE);
                                            // Only indexes 0 to 2 set a badge image; a match at a
                                            // later index shows its title but leaves mark_img
                                            // unchanged.
                                            if (i == 0) {
                                                mark_img.setImageResource(R.drawable.icon_mark_1);
                                            } else if (i == 1) {
                                                mark_img.setImageResource(R.drawable.icon_mark_2);
                                            } else if (i == 2) {
                                                mark_img.setImageResource(R.drawable.icon_mark_3);
                                            }
                                            mark_txt.setText(TextUtils.isEmpty(type.getTitle()) ? "" : type.getTitle());
                                            // Ends bind at the first match, so the lowest-index
                                            // matching category wins.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives clicks from the list: onItemClick gets an index into items, and onMoreClick comes
     * from the header's step_rel.
     */
    public interface TuiJianListener {
        public void onItemClick(int position);

        public void onMoreClick();
    }
}
