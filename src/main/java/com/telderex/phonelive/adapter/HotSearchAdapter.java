/*
 * Lays out hot search entries as picture tiles, each with a name and an optional hot or new badge.
 * Tile sizes come from the screen width read once at construction. onBindViewHolder sets each
 * tile's height and margins, then MyVm.bind fills in the text, badge and rounded background from
 * the entry at that position. A click on a tile sends the entry's name to the
 * OnSearchClickListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.HotSearchBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class HotSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HotSearchBean.Item> items;
    private LayoutInflater inflater;
    private OnSearchClickListener listener;
    /**
     * Read only in the constructor, so every tile height is based on the width at the time the
     * adapter was created.
     */
    private int screenWidth ;

    public HotSearchAdapter(Context context, ArrayList<HotSearchBean.Item> items,OnSearchClickListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        screenWidth = CommonUtils.getScreenWidth(this.context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.item_hot_search,viewGroup,false);
        MyVm myVm = new MyVm(view);
        return myVm;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {

        MyVm myVm = (MyVm) vh;

        // This cast only holds while all_frm is the item root, the direct child to which
        // RecyclerView gives RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) myVm.all_frm.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the tile takes all the width available to
        // it.
        layoutParams.width = -1;
        // Height is a third of the screen width left after subtracting dp2px(34): on a 1080 px
        // screen where dp2px gives 102, that is (1080 - 102) / 3 = 326 px.
        layoutParams.height = (screenWidth - CommonUtils.dp2px(context,34)) / 3;


        // Index within each group of three consecutive positions: positions 0, 3 and 6 give 0,
        // positions 1 and 4 give 1, positions 2 and 5 give 2.
        int pos = position % 3;


        // Index 0 gets 12 on the left and 2.5 on the right, index 1 gets 2.5 on both sides, and
        // index 2 gets 2.5 on the left and 12 on the right, all passed through dp2px. The sum 12 +
        // 2.5 + 2.5 + 2.5 + 2.5 + 12 = 34 matches the amount subtracted above, and every tile also
        // gets 4 below.
        if (pos == 0) {
            layoutParams.setMargins(CommonUtils.dp2px(context,12), 0,
                    CommonUtils.dp2px(context,2.5f), CommonUtils.dp2px(context,4));
        } else if (pos == 1){
            layoutParams.setMargins(CommonUtils.dp2px(context,2.5f), 0,
                    CommonUtils.dp2px(context,2.5f), CommonUtils.dp2px(context,4));
        } else if (pos == 2){
            layoutParams.setMargins(CommonUtils.dp2px(context,2.5f), 0,
                    CommonUtils.dp2px(context,12), CommonUtils.dp2px(context,4));
        }

        myVm.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles, so bind is never reached with a null list.
        return items == null?0:items.size();
    }

    class MyVm extends RecyclerView.ViewHolder {

        @BindView(R.id.all_frm)
        FrameLayout all_frm;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.tag_img)
        ImageView tag_img;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(int position) {
            final HotSearchBean.Item item = items.get(position);
            if (item != null) {
                txt.setText(item.getName() == null?"":item.getName());

                String tag = item.getTag();
                // Only the exact tags "hot" and "new" show a badge; a null, empty or other tag
                // hides it, which also removes a badge left on a recycled view.
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("hot")) {
                        tag_img.setVisibility(View.VISIBLE);
                        tag_img.setImageResource(R.mipmap.icon_search_hot);
                    } else if (tag.equals("new")) {
                        tag_img.setVisibility(View.VISIBLE);
                        tag_img.setImageResource(R.mipmap.icon_search_new);
                    } else {
                        tag_img.setVisibility(View.GONE);
                    }
                } else {
                    tag_img.setVisibility(View.GONE);
                }


                // Without a background URL the default drawable is set directly, which also
                // replaces an image left on a recycled view.
                if (!TextUtils.isEmpty(item.getBg())) {
                    GlideUtils.loadCroppedRounded(context,item.getBg(),img,R.drawable.icon_banner_default,5);
                } else {
                    img.setImageResource(R.drawable.icon_banner_default);
                }

                // Set only for non-null entries; listener is called without a null check and
                // receives the entry's name, which may be null.
                all_frm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSearchClick(item.getName());
                    }
                });



            }
        }
    }

    public interface OnSearchClickListener {
        void onSearchClick(String item_name);
    }
}
