/*
 * Gives every item the same left and right inset and a bottom gap, with no top gap, using the
 * pixel values passed to the constructor.
 */
package com.telderex.phonelive.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int bottomSpace;

    public SpacesItemDecoration(int horizontalSpace, int bottomSpace) {
        this.horizontalSpace = horizontalSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items in a row end up with twice horizontalSpace between them, and the
        // outer items keep a single horizontalSpace.
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;
        outRect.top = 0;
        outRect.bottom = bottomSpace;

    }
}
