/*
 * Shows ConfigBean.VideoType entries in a RecyclerView, each as an icon and a title in a tile one
 * third of the screen wide. onCreateViewHolder inflates item_fenlei into a MyVm. onBindViewHolder
 * sets the tile's width and top margin and then calls MyVm.bind. That method reads the entry at
 * the same position from the shared videoTypes list and sends clicks to the OnItemClickListener
 * given at construction.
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
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class FenLeiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed in, and both getItemCount and MyVm.bind read it, so it must be non-null and
     * hold one element per shown position.
     */
    private ArrayList<ConfigBean.VideoType> videoTypes;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public FenLeiAdapter(Context context, ArrayList<ConfigBean.VideoType> videoTypes, OnItemClickListener listener) {
        this.context = context;
        this.videoTypes = videoTypes;
        this.listener = listener;

        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_fenlei, viewGroup,false);
        MyVm myVm = new MyVm(view);
        return myVm;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        MyVm myVm = (MyVm) vh;

        ViewGroup.LayoutParams layoutParams = myVm.lin.getLayoutParams();
        // Integer division, so the remainder is dropped: a 1080 px screen gives 360 px, and so
        // does a 1081 px screen.
        int width = CommonUtils.getScreenWidth(context) / 3;
        layoutParams.width = width;

        // The cast only holds while lin is the root of item_fenlei, since RecyclerView gives its
        // direct children RecyclerView.LayoutParams; a nested lin would throw ClassCastException
        // here.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
        // Only the top margin gets a value, the one CommonUtils.dp2px returns for 25; left, right
        // and bottom are set to 0 on every bind.
        layoutParams1.setMargins(0,CommonUtils.dp2px(context,25.0f),0,0);

        myVm.bind(position);
    }



    @Override
    public int getItemCount() {
        return videoTypes.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {

        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt)
        TextView txt;

        public MyVm(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        public void bind(int position) {

            // position must lie between 0 and videoTypes.size() - 1, because the entry is taken
            // straight from the adapter's list.
            final ConfigBean.VideoType videoType = videoTypes.get(position);

            if (videoType != null) {
                // A null or empty icon or title is passed on as an empty string rather than null.
                GlideUtils.loadCachedContext(context,TextUtils.isEmpty(videoType.getIco()) ? "":videoType.getIco(),
                        img ,0);
                txt.setText(TextUtils.isEmpty(videoType.getTitle()) ? "" : videoType.getTitle() );
            }

            // Set even when the entry is null, and replaced on each bind so a click reports the
            // position of the latest bind; listener is called without a null check, so it must be
            // non-null.
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
