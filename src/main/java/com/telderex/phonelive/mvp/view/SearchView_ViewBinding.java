/*
 * Connects SearchView's fields and click handling to the views in its layout. The three tab labels
 * are both fields and click targets, the cancel view is only a click target, and the rest are
 * plain field lookups. Every lookup throws, naming the field or method, when the id is missing or
 * the view has the wrong type. All four click listeners call the same viewClick, which tells them
 * apart by view id.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.NoScrollViewPager;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  /**
   * Clicked views are kept so the binding holds a reference to each click target.
   */
  private View viewPart1;

  private View viewPart2;

  private View viewPart3;

  private View viewCancle;

  @UiThread
  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    // Looking up and casting in two steps lets one view serve both the field and the click method;
    // the error message names both.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.part_1, "field 'mPart1' and method 'viewClick'");
    target.mPart1 = butterknife.internal.Utils.castView(view, R.id.part_1, "field 'mPart1'", TextView.class);
    viewPart1 = view;
    // The debouncing listener ignores a click that follows another too closely, so a rapid double
    // tap reaches viewClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.part_2, "field 'mPart2' and method 'viewClick'");
    target.mPart2 = butterknife.internal.Utils.castView(view, R.id.part_2, "field 'mPart2'", TextView.class);
    viewPart2 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.part_3, "field 'mPart3' and method 'viewClick'");
    target.mPart3 = butterknife.internal.Utils.castView(view, R.id.part_3, "field 'mPart3'", TextView.class);
    viewPart3 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The underline is bound as a plain View, since only an animation is applied to it.
    target.mLine = butterknife.internal.Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mSearchEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mListLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_lin, "field 'mListLin'", LinearLayout.class);
    target.mStartLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_start, "field 'mStartLin'", LinearLayout.class);
    target.mAddLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_lin, "field 'mAddLin'", LinearLayout.class);
    target.mRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycler'", RecyclerView.class);
    target.mTitleLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'mTitleLin'", LinearLayout.class);
    // No field is bound for the cancel view; it is looked up only for its click.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cancle, "method 'viewClick'");
    viewCancle = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
