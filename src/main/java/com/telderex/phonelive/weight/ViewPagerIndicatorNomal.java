/*
 * Builds a scrollable row of text tabs from a list of titles; the tab at selectedIndex gets the
 * selected color and text size and the rest get the normal ones. The constructor reads colors,
 * sizes, spacing and alignment from the view's styled attributes and adds one horizontal
 * LinearLayout as its only child. setData clears and rebuilds every tab from the titles. A tab tap
 * reports its index to the listener, stores it as selectedIndex and calls setData again with the
 * stored titles, so restyling always happens through a full rebuild.
 */
package com.telderex.phonelive.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;

import java.util.ArrayList;

public class ViewPagerIndicatorNomal extends HorizontalScrollView {
    private OnTabClickListener tabClickListener;
    private int selectedColor;
    private int normalColor;
    private float selectedTextSize;
    private float normalTextSize;
    private Context context;
    private ArrayList<TextView> tabViews = new ArrayList<>();
    private ArrayList<String> titles;
    private float tabSpacing;
    private LinearLayout tabContainer;
    private float edgeMargin;
    private int gravityMode;
    /**
     * Index styled as selected on the next setData; it is not reset when the titles change, so
     * with a shorter list it can point past the end, and then no tab is styled as selected.
     */
    private int selectedIndex = 0;

    public ViewPagerIndicatorNomal(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Attributes are read by position in the top_dahanglan styleable, and each one falls back
        // to the default given when it is unset.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.top_dahanglan);
        if (typedArray != null) {
            selectedColor = typedArray.getColor(3, CommonUtils.getColor2(R.color.color_title));
            normalColor = typedArray.getColor(4, CommonUtils.getColor2(R.color.color_hint_1));
            selectedTextSize = typedArray.getDimension(5, CommonUtils.sp2px(context, 14));
            normalTextSize = typedArray.getDimension(6, CommonUtils.sp2px(context, 12));
            // The default gap is 7.5 sp converted to pixels; each tab gets it on its inner sides,
            // so neighbouring tabs end up 15 sp apart.
            tabSpacing = typedArray.getDimension(2, CommonUtils.sp2px(context, 15 / 2.0F));
            edgeMargin = typedArray.getDimension(1, CommonUtils.sp2px(context, 24));
            // The alignment code defaults to 1, which selects left alignment below.
            gravityMode = typedArray.getInteger(0, 1);
            typedArray.recycle();
        }
        tabContainer = new LinearLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The codes are compared as 0x01, 0x10 and 0x100 (1, 16 and 256); any other value keeps
        // the layout params' default gravity.
        if (gravityMode == 0x01) {
            frameLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (gravityMode == 0x10) {
            frameLayoutParams.gravity = Gravity.CENTER;
        } else if (gravityMode == 0x100) {
            frameLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        // HorizontalScrollView takes a single child, so all tabs go into this container rather
        // than directly into this view.
        addView(tabContainer, frameLayoutParams);
    }

    public void setData(final ArrayList<String> titles) {
        this.titles = titles;
        // Clearing both the container and tabViews lets setData be called again, as the tab click
        // handler does, without duplicating tabs.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }
        if (tabViews.size() > 0) {
            tabViews.clear();
        }
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                final TextView textView = new TextView(context);
                // Concatenating an empty string turns a null title into the text "null" instead of
                // passing null.
                textView.setText(title + "");
                if (i == selectedIndex) {
                    textView.setTextColor(selectedColor);
                    TextPaint paint = textView.getPaint();
                    // The text size goes straight onto the paint, in the pixel units that
                    // getDimension returned.
                    paint.setTextSize(selectedTextSize);
                } else {
                    textView.setTextColor(normalColor);
                    TextPaint paint = textView.getPaint();
                    paint.setTextSize(normalTextSize);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The outer tabs get edgeMargin on their outer side. With one title only this
                // branch runs, giving edgeMargin on the left and tabSpacing on the right. With
                // three titles, tab 0 gets edge and spacing, tab 1 spacing on both sides, and tab
                // 2 spacing and edge.
                if (i == 0) {
                    layoutParams.setMargins((int) edgeMargin, 0, (int) tabSpacing, 0);
                } else if (i == this.titles.size() - 1) {
                    layoutParams.setMargins((int) tabSpacing, 0, (int) edgeMargin, 0);
                } else {
                    layoutParams.setMargins((int) tabSpacing, 0, (int) tabSpacing, 0);
                }
                textView.setGravity(Gravity.CENTER);
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener hears the index before the rebuild, so the tabs still show
                        // the old selection during its call; the rebuild reuses this.titles, the
                        // list last passed to setData.
                        tabClickListener.onTabClick(index);
                        selectedIndex = index;
                        setData(ViewPagerIndicatorNomal.this.titles);
                    }
                });
                tabViews.add(textView);
                tabContainer.addView(textView, layoutParams);
            }
        }
    }

    public void setOnIndicatorClick(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
