/*
 * Connects a MineView to its inflated layout through ButterKnife. The constructor looks up
 * children of source by resource id and assigns the typed ones into the target's fields. It also
 * gives 22 clickable views a debounced listener that forwards every click to target.viewClick.
 * Three views (zb_level, gz_level and erweima_img) are stored in a field and are also clickable;
 * the other clickable ones only forward clicks. The binding keeps its own reference to each
 * clickable view and to the target, and unbind drops only the target reference. Construction needs
 * an inflated layout and the main thread, because every lookup is required and touches views.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.telderex.phonelive.R;

public class MineView_ViewBinding implements Unbinder {
  /**
   * Holds the MineView passed to the constructor until unbind sets it to null. The click listeners
   * below capture the constructor parameter of the same name, so they do not read this field.
   */
  private MineView target;

  /**
   * Each of these fields keeps the exact View instance that received a click listener. Each is
   * assigned once in the constructor, right after the lookup of the matching id, and holds one
   * field per clickable id.
   */
  private View viewZbLevel;

  private View viewGzLevel;

  private View viewErweimaImg;

  private View viewPart12;

  private View viewEdit;

  private View viewPart13;

  private View viewPart16;

  private View viewPart17;

  private View viewSettingImg;

  private View viewZuanshi;

  private View viewFansLayout;

  private View viewMessageLayout;

  private View viewPart11;

  private View viewZhiboLin;

  private View viewShipinLin;

  private View viewPart14;

  private View viewPart15;

  private View viewPart18;

  private View viewGzscLin;

  private View viewLikeLin;

  private View viewShopLin;

  private View viewSignImg;

  /**
   * Views may only be touched from the thread that created them, which for an inflated layout is
   * the main thread.
   */
  @UiThread
  public MineView_ViewBinding(final MineView target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view with this id under source and casts it to the given
    // class. If the id is absent or the view has another type, ButterKnife throws
    // IllegalStateException, and the quoted text names the field in that message. So the layout
    // must contain every id listed in this constructor, or binding fails before MineView can use
    // any field.
    target.mTopLin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'mTopLin'", LinearLayout.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHead'", ImageView.class);
    target.mIconTop1 = Utils.findRequiredViewAsType(source, R.id.icon_top_1, "field 'mIconTop1'", ImageView.class);
    target.mTextTop1 = Utils.findRequiredViewAsType(source, R.id.text_top_1, "field 'mTextTop1'", TextView.class);
    target.mIconTop2 = Utils.findRequiredViewAsType(source, R.id.icon_top_2, "field 'mIconTop2'", ImageView.class);
    target.mTextTop2 = Utils.findRequiredViewAsType(source, R.id.text_top_2, "field 'mTextTop2'", TextView.class);
    target.mIconTop3 = Utils.findRequiredViewAsType(source, R.id.icon_top_3, "field 'mIconTop3'", ImageView.class);
    target.mTextTop3 = Utils.findRequiredViewAsType(source, R.id.text_top_3, "field 'mTextTop3'", TextView.class);
    target.mIconTop4 = Utils.findRequiredViewAsType(source, R.id.icon_top_4, "field 'mIconTop4'", ImageView.class);
    target.mTextTop4 = Utils.findRequiredViewAsType(source, R.id.text_top_4, "field 'mTextTop4'", TextView.class);
    target.mIcon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'mIcon1'", ImageView.class);
    target.mTxt1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'mTxt1'", TextView.class);
    target.mIcon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'mIcon2'", ImageView.class);
    target.mTxt2 = Utils.findRequiredViewAsType(source, R.id.txt_2, "field 'mTxt2'", TextView.class);
    target.mIcon3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'mIcon3'", ImageView.class);
    target.mTxt3 = Utils.findRequiredViewAsType(source, R.id.txt_3, "field 'mTxt3'", TextView.class);
    target.mIcon4 = Utils.findRequiredViewAsType(source, R.id.icon_4, "field 'mIcon4'", ImageView.class);
    target.mTxt4 = Utils.findRequiredViewAsType(source, R.id.txt_4, "field 'mTxt4'", TextView.class);
    target.mIcon5 = Utils.findRequiredViewAsType(source, R.id.icon_5, "field 'mIcon5'", ImageView.class);
    target.mTxt5 = Utils.findRequiredViewAsType(source, R.id.txt_5, "field 'mTxt5'", TextView.class);
    target.mIcon6 = Utils.findRequiredViewAsType(source, R.id.icon_6, "field 'mIcon6'", ImageView.class);
    target.mTxt6 = Utils.findRequiredViewAsType(source, R.id.txt_6, "field 'mTxt6'", TextView.class);
    target.mIcon7 = Utils.findRequiredViewAsType(source, R.id.icon_7, "field 'mIcon7'", ImageView.class);
    target.mTxt7 = Utils.findRequiredViewAsType(source, R.id.txt_7, "field 'mTxt7'", TextView.class);
    target.mIcon8 = Utils.findRequiredViewAsType(source, R.id.icon_8, "field 'mIcon8'", ImageView.class);
    target.mTxt8 = Utils.findRequiredViewAsType(source, R.id.txt_8, "field 'mTxt8'", TextView.class);
    // The four number TextViews get no listener; they are only made available to MineView for
    // setting text.
    target.mZsNum = Utils.findRequiredViewAsType(source, R.id.zs_num, "field 'mZsNum'", TextView.class);
    target.mZbNum = Utils.findRequiredViewAsType(source, R.id.zb_num, "field 'mZbNum'", TextView.class);
    target.mSpNum = Utils.findRequiredViewAsType(source, R.id.sp_num, "field 'mSpNum'", TextView.class);
    target.mFsNum = Utils.findRequiredViewAsType(source, R.id.fs_num, "field 'mFsNum'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mUid = Utils.findRequiredViewAsType(source, R.id.uid_txt, "field 'mUid'", TextView.class);
    // For a view that is both a field and a click target, it is looked up once as a plain View and
    // then cast for the field, so the same instance gets both the field and the listener. The
    // description mentions both uses so that a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.zb_level, "field 'mZbLevel' and method 'viewClick'");
    target.mZbLevel = Utils.castView(view, R.id.zb_level, "field 'mZbLevel'", ImageView.class);
    // Keeps the same object that castView just stored in mZbLevel.
    viewZbLevel = view;
    // DebouncingOnClickListener keeps one enabled flag for all its instances. A click is dropped
    // while an earlier click on any such view is still pending, and the flag is re-enabled by a
    // runnable posted to the view. So two fast taps on different items here produce a single
    // viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     // The View passed on is the one that was clicked, so one
                                     // shared viewClick can branch on its id for all 22 targets.
                                     target.viewClick(v);
                                   }
                                 });
    // Same pattern as zb_level: one lookup, one cast into mGzLevel, and a listener that forwards
    // to viewClick.
    view = Utils.findRequiredView(source, R.id.gz_level, "field 'mGzLevel' and method 'viewClick'");
    target.mGzLevel = Utils.castView(view, R.id.gz_level, "field 'mGzLevel'", ImageView.class);
    viewGzLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // Plain lookups again: these views are stored on the target but get no listener here.
    target.mDotRed = Utils.findRequiredViewAsType(source, R.id.dot_red, "field 'mDotRed'", ImageView.class);
    // The refresh layout, header and scroll view are typed as library classes, so the views with
    // these ids must be those classes or subclasses, or the cast fails.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mParallax = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'mParallax'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mCoinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'mCoinName'", TextView.class);
    // The lookup uses the id erweima_img, while the quoted name mEwmCode only labels the error
    // message. The field assignment itself is what ties the view to mEwmCode.
    view = Utils.findRequiredView(source, R.id.erweima_img, "field 'mEwmCode' and method 'viewClick'");
    target.mEwmCode = Utils.castView(view, R.id.erweima_img, "field 'mEwmCode'", ImageView.class);
    viewErweimaImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // From here on, each id is looked up only for its click. The description names just the
    // method, and no field on MineView is assigned.
    view = Utils.findRequiredView(source, R.id.part_1_2, "method 'viewClick'");
    viewPart12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // The edit view joins the same click path, with no field of its own.
    view = Utils.findRequiredView(source, R.id.edit, "method 'viewClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.part_1_3, "method 'viewClick'");
    viewPart13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.part_1_6, "method 'viewClick'");
    viewPart16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.part_1_7, "method 'viewClick'");
    viewPart17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // The settings image, diamond view, fans and message layouts below all route to the same
    // viewClick.
    view = Utils.findRequiredView(source, R.id.setting_img, "method 'viewClick'");
    viewSettingImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.zuanshi, "method 'viewClick'");
    viewZuanshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.fans_layout, "method 'viewClick'");
    viewFansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'viewClick'");
    viewMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // part_1_1 through part_1_8 are bound out of numeric order, but order does not matter here.
    // Each lookup is independent, and all must succeed.
    view = Utils.findRequiredView(source, R.id.part_1_1, "method 'viewClick'");
    viewPart11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // zhibo_lin and shipin_lin are clickable rows with no field; their counters are the mZbNum and
    // mSpNum TextViews bound above.
    view = Utils.findRequiredView(source, R.id.zhibo_lin, "method 'viewClick'");
    viewZhiboLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.shipin_lin, "method 'viewClick'");
    viewShipinLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.part_1_4, "method 'viewClick'");
    viewPart14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.part_1_5, "method 'viewClick'");
    viewPart15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.part_1_8, "method 'viewClick'");
    viewPart18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // The remaining rows follow the identical lookup, store and listener steps.
    view = Utils.findRequiredView(source, R.id.gzsc_lin, "method 'viewClick'");
    viewGzscLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.like_lin, "method 'viewClick'");
    viewLikeLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    view = Utils.findRequiredView(source, R.id.shop_lin, "method 'viewClick'");
    viewShopLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
    // This is the last click target. Once this lookup passes, every id named in the constructor
    // has been found.
    view = Utils.findRequiredView(source, R.id.sign_img, "method 'viewClick'");
    viewSignImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override
                                   public void doClick(View v) {
                                     target.viewClick(v);
                                   }
                                 });
  }


  /**
   * Clears only the target reference. The listeners set above stay attached to their views, and
   * the stored View fields are left as they are.
   */
  @Override
  public void unbind() {
    target = null;
  }
}
