/*
 * Feeds a strip of bitmap thumbnails to a RecyclerView, with a blank spacer item before the first
 * thumbnail and after the last. Bitmaps arrive through addBitmap or setBitmaps, which keep count
 * equal to the list size and redraw the whole list. getItemCount and getItemViewType read count to
 * place the two spacers, so adapter position p shows bitmap p-1. The RecyclerView callbacks hand
 * off to the public create, bind and recycle helpers.
 */
package com.telderex.phonelive.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.phonelive.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {


    class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
        }
    }

    private List<Bitmap> bitmaps;

    private int thumbnailWidth;

    /**
     * Mirrors bitmaps.size() after every change; position count+1 is the trailing spacer.
     */
    private int count;

    public ThumbnailAdapter(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
        bitmaps = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((ThumbnailViewHolder) holder,position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleThumbnail((ThumbnailViewHolder) holder);
    }

    // Types 1 and 2 are transparent spacers at the start and end; type 3 is a thumbnail
    public ThumbnailViewHolder createThumbnailViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1:
            case 2: {
                View view = new View(parent.getContext());
                // Each spacer is half a thumbnail wide, so with thumbnailWidth 100 a spacer is 50
                // pixels.
                view.setLayoutParams(new ViewGroup.LayoutParams(thumbnailWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.TRANSPARENT);
                ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
                return holder;
            }
            case 3: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_progress_thumbnail, null);
                ThumbnailViewHolder holder = new ThumbnailViewHolder(itemView);
                holder.image = (ImageView) itemView.findViewById(R.id.iv_video_progress_thumbnail);
                return holder;
            }
        }
        return null;
    }

    public void bindThumbnail(ThumbnailViewHolder holder, int position) {
        // Spacer holders have no image view, so positions 0 and count+1 are skipped; with 3
        // bitmaps, positions 1 to 3 show bitmaps 0 to 2.
        if (position != 0 && position != count + 1) {
            Bitmap bitmap = bitmaps.get(position - 1);
            holder.image.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no spacers at all; otherwise 3 bitmaps give 5 items.
        if (count == 0) return 0;
        else return count + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else if (position == count + 1) return 2;
        else {
            return 3;
        }
    }

    public void recycleThumbnail(ThumbnailViewHolder holder) {
        super.onViewRecycled(holder);
        // Spacer holders have a null image, hence the check; clearing drops the view's reference
        // to the bitmap.
        if (holder.image != null) {
            holder.image.setImageBitmap(null);
        }
    }

    public void addBitmap(Bitmap thumbnail) {
        bitmaps.add(thumbnail);
        count = bitmaps.size();
        // A full refresh is needed because the trailing spacer's position moves whenever count
        // changes.
        notifyDataSetChanged();
    }

    public void setBitmaps(List<Bitmap> newData) {
        bitmaps.clear();
        // The adapter keeps its own list, so later changes to newData do not reach it.
        bitmaps.addAll(newData);
        count = bitmaps.size();
        notifyDataSetChanged();
    }
}
