/*
 * Callbacks for a selected item, moved or swapped items, and a changed position range.
 */
package com.telderex.phonelive.utils;

public interface OnItemDragListener {
    void onItemSelected(int pos);

    void onItemMoved(int newPos, int oldPos);

    void onItemSwapped(int source, int target);

    void onItemRangeChanged(int start, int end);
}
