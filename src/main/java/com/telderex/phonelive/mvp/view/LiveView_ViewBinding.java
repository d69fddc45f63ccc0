/*
 * Connects a LiveView to the views inflated under a source view and routes six of those views'
 * clicks back to its viewClick method. The constructor looks up each view by resource id, casts it
 * where a concrete type is expected, and stores it into the target's fields. For clickable views
 * it also keeps the view in a private field here. unbind later removes those listeners and nulls
 * every target field, so the target stops holding views after its layout is gone. Nothing is bound
 * until the constructor runs, and unbind must follow it exactly once.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.LoadingView;
import com.telderex.phonelive.weight.MarqueeTextView;
import com.telderex.phonelive.weight.ProgressView;

/**
 * ButterKnife 资源文件绑定
 */
public class LiveView_ViewBinding implements Unbinder {
    /**
     * The LiveView whose fields are filled; unbind sets it to null as its last step.
     */
    private LiveView target;

    /**
     * Runs on the UI thread because it reads the view tree and attaches listeners. Any id missing
     * from source, or a view of the wrong class, makes the ButterKnife helpers throw here, and
     * that aborts binding.
     */
    @UiThread
    public LiveView_ViewBinding(LiveView target, View source) {
        this.target = target;

        // The quoted description only appears in the exception message if the id is missing. It
        // names both the field and the click method this view serves.
        View view = Utils.findRequiredView(source, R.id.head_anchor, "field 'mAnchorHead' and method 'viewClick'");
        // castView reuses the view already found, so the same lookup feeds both the field and the
        // listener below.
        target.mAnchorHead = Utils.castView(view, R.id.head_anchor, "field 'mAnchorHead'", ImageView.class);
        // Kept here and not read back from target, so unbind can still clear the listener after
        // nulling the field.
        headAnchorView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending. That gate is shared by every such listener, across all six
        // clickable views.
        headAnchorView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Each clickable view passes itself as v, so viewClick tells them apart by
                        // the view's id.
                        target.viewClick(v);
                    }
                });
        // Views without a click handler need only a typed lookup and keep no local reference.
        target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.name_anchor, "field 'mAnchorName'", TextView.class);
        target.mAnchorId = Utils.findRequiredViewAsType(source, R.id.id_anchor, "field 'mAnchorId'", TextView.class);
        target.mAddImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'mAddImg'", ImageView.class);
        target.mAnchorLevel = Utils.findRequiredViewAsType(source, R.id.level_anchor, "field 'mAnchorLevel'", ImageView.class);
        target.mZbInfoFram = Utils.findRequiredViewAsType(source, R.id.zb_info_fram, "field 'mZbInfoFram'", FrameLayout.class);
        target.mRecycleTop = Utils.findRequiredViewAsType(source, R.id.recycle_in_user, "field 'mRecycleTop'", RecyclerView.class);
        // Main video surface; the second video surface is bound separately to mOtherVideoView
        // further down.
        target.mVideoViewFull = Utils.findRequiredViewAsType(source, R.id.videoview_anchor, "field 'mVideoViewFull'", TXCloudVideoView.class);
        target.mCoinTxt = Utils.findRequiredViewAsType(source, R.id.coin_txt, "field 'mCoinTxt'", TextView.class);
        target.mHotTxt = Utils.findRequiredViewAsType(source, R.id.hot_txt, "field 'mHotTxt'", TextView.class);
        target.mMsgRecycle = Utils.findRequiredViewAsType(source, R.id.message_recycle, "field 'mMsgRecycle'", RecyclerView.class);
        target.mDownFram = Utils.findRequiredViewAsType(source, R.id.down_fram, "field 'mDownFram'", FrameLayout.class);
        target.mDownImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'mDownImg'", ImageView.class);
        // Plain findRequiredView with no cast: these two fields take the view as a View of any
        // class.
        target.mBottomAnchor = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomAnchor'");
        target.mBottomAudience = Utils.findRequiredView(source, R.id.bottom_audience, "field 'mBottomAudience'");
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackImg'", ImageView.class);
        target.mNoInTxt = Utils.findRequiredViewAsType(source, R.id.no_in, "field 'mNoInTxt'", TextView.class);
        target.mPeoFram = Utils.findRequiredViewAsType(source, R.id.peo_fram, "field 'mPeoFram'", FrameLayout.class);
        target.mOtherFram = Utils.findRequiredViewAsType(source, R.id.fram_other_out, "field 'mOtherFram'", FrameLayout.class);
        target.mAnchorFram = Utils.findRequiredViewAsType(source, R.id.frame_anchor, "field 'mAnchorFram'", FrameLayout.class);
        // Second TXCloudVideoView in the same layout, bound alongside mOtherFram and mAnchorFram.
        target.mOtherVideoView = Utils.findRequiredViewAsType(source, R.id.videoview_other, "field 'mOtherVideoView'", TXCloudVideoView.class);
        target.mPkImg = Utils.findRequiredViewAsType(source, R.id.pk_img, "field 'mPkImg'", ImageView.class);
        target.mAudientLin = Utils.findRequiredViewAsType(source, R.id.audient_back_lin, "field 'mAudientLin'", FrameLayout.class);
        target.mAllView = Utils.findRequiredViewAsType(source, R.id.wrap, "field 'mAllView'", RelativeLayout.class);
        target.mGiftImg = Utils.findRequiredViewAsType(source, R.id.gift_animal_img, "field 'mGiftImg'", ImageView.class);
        // Must be an SVGAImageView from the svgaplayer library, or the cast check throws.
        target.mSvgaImg = Utils.findRequiredViewAsType(source, R.id.svga_img, "field 'mSvgaImg'", SVGAImageView.class);
        target.mEnterRoomTxt = Utils.findRequiredViewAsType(source, R.id.enter_room_txt, "field 'mEnterRoomTxt'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.load, "field 'mLoadingView'", LoadingView.class);
        // Reuses the local variable view. It is overwritten by each clickable lookup and saved
        // into its own field first, so no listener is lost.
        view = Utils.findRequiredView(source, R.id.gx_lin, "field 'mGongXiangLin' and method 'viewClick'");
        target.mGongXiangLin = Utils.castView(view, R.id.gx_lin, "field 'mGongXiangLin'", RelativeLayout.class);
        gongXiangView = view;
        gongXiangView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        // Same pattern as gx_lin: typed field, saved view and debounced listener forwarding to
        // viewClick.
        view = Utils.findRequiredView(source, R.id.mc_lin, "field 'mMingCiLin' and method 'viewClick'");
        target.mMingCiLin = Utils.castView(view, R.id.mc_lin, "field 'mMingCiLin'", RelativeLayout.class);
        mingCiView = view;
        mingCiView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        target.mAnchorNameLin = Utils.findRequiredViewAsType(source, R.id.lin_anchor_name, "field 'mAnchorNameLin'", LinearLayout.class);
        target.mAnchorNamePk = Utils.findRequiredViewAsType(source, R.id.name_pk_anchor, "field 'mAnchorNamePk'", TextView.class);
        target.mLinTimeDown = Utils.findRequiredViewAsType(source, R.id.lin_time_down, "field 'mLinTimeDown'", LinearLayout.class);
        target.mTimeDownTxt = Utils.findRequiredViewAsType(source, R.id.live_time_down_txt, "field 'mTimeDownTxt'", TextView.class);
        // Left and right progress bars use the app's own ProgressView class, so a plain
        // ProgressBar at this id would fail the cast.
        target.mLeftProgress = Utils.findRequiredViewAsType(source, R.id.left_progress, "field 'mLeftProgress'", ProgressView.class);
        target.mRightProgress = Utils.findRequiredViewAsType(source, R.id.right_progress, "field 'mRightProgress'", ProgressView.class);
        target.mLeftLin = Utils.findRequiredViewAsType(source, R.id.left_lin, "field 'mLeftLin'", LinearLayout.class);
        target.mRightLin = Utils.findRequiredViewAsType(source, R.id.right_lin, "field 'mRightLin'", LinearLayout.class);
        target.mLeftTxt = Utils.findRequiredViewAsType(source, R.id.left_txt, "field 'mLeftTxt'", TextView.class);
        target.mRightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'mRightTxt'", TextView.class);
        target.mWinImag = Utils.findRequiredViewAsType(source, R.id.img_win, "field 'mWinImag'", ImageView.class);
        target.mVsImg = Utils.findRequiredViewAsType(source, R.id.vs_img, "field 'mVsImg'", ImageView.class);
        target.mCfTxt = Utils.findRequiredViewAsType(source, R.id.chengfa_txt, "field 'mCfTxt'", TextView.class);
        target.mGiftSetting = Utils.findRequiredViewAsType(source, R.id.fram_gift_setting, "field 'mGiftSetting'", FrameLayout.class);
        target.mGiftSettingImg = Utils.findRequiredViewAsType(source, R.id.setting_img, "field 'mGiftSettingImg'", ImageView.class);
        target.mActionAImg = Utils.findRequiredViewAsType(source, R.id.action_a_gift, "field 'mActionAImg'", ImageView.class);
        target.mActionAImgBack = Utils.findRequiredViewAsType(source, R.id.setting_img_back, "field 'mActionAImgBack'", ImageView.class);
        // Bound as a FrameLayout field and as a click source, so viewClick also receives taps on
        // this area.
        view = Utils.findRequiredView(source, R.id.gift_click_fram, "field 'mActionAClickFram' and method 'viewClick'");
        target.mActionAClickFram = Utils.castView(view, R.id.gift_click_fram, "field 'mActionAClickFram'", FrameLayout.class);
        actionGiftClickView = view;
        actionGiftClickView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        target.mActionFram = Utils.findRequiredViewAsType(source, R.id.fram_action, "field 'mActionFram'", FrameLayout.class);
        target.mActionHead = Utils.findRequiredViewAsType(source, R.id.action_head, "field 'mActionHead'", ImageView.class);
        // Bound as the app's MarqueeTextView; a plain TextView here would fail the type check.
        target.mActionText = Utils.findRequiredViewAsType(source, R.id.action_text, "field 'mActionText'", MarqueeTextView.class);
        target.mFramActionB = Utils.findRequiredViewAsType(source, R.id.fram_actionb, "field 'mFramActionB'", FrameLayout.class);
        target.mImgActionB = Utils.findRequiredViewAsType(source, R.id.img_actionb, "field 'mImgActionB'", ImageView.class);
        target.mTxtActionB = Utils.findRequiredViewAsType(source, R.id.txt_actionb, "field 'mTxtActionB'", TextView.class);
        target.mActionCFram = Utils.findRequiredViewAsType(source, R.id.action_fram_c, "field 'mActionCFram'", FrameLayout.class);
        target.mActionCHead = Utils.findRequiredViewAsType(source, R.id.action_head_c, "field 'mActionCHead'", ImageView.class);
        target.mActionCTxt = Utils.findRequiredViewAsType(source, R.id.action_text_c, "field 'mActionCTxt'", MarqueeTextView.class);
        // Click-only binding: no target field is assigned, and the view exists only in chatTxtView
        // so unbind can detach it.
        chatTxtView = Utils.findRequiredView(source, R.id.chat_Txt, "method 'viewClick'");
        chatTxtView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
        // A second click-only view with the same handler; viewClick must handle both chat ids.
        chatTxt2View = Utils.findRequiredView(source, R.id.chat_Txt_2, "method 'viewClick'");
        chatTxt2View.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.viewClick(v);
                    }
                });
    }

    /**
     * The six fields from here on exist only to remove listeners in unbind. They start null until
     * the constructor assigns them.
     */
    private View headAnchorView;

    private View gongXiangView;

    private View mingCiView;

    private View actionGiftClickView;

    private View chatTxtView;

    private View chatTxt2View;

    /**
     * Must run after the constructor and only once. A second call would dereference the
     * already-nulled view fields and target.
     */
    @Override
    public void unbind() {
        target.mAnchorHead = null;
        // Detaching the listener drops the anonymous class, which captures target. Without this
        // the view would still reference the LiveView.
        headAnchorView.setOnClickListener(null);
        headAnchorView = null;

        target.mAnchorName = null;
        target.mAnchorId = null;
        target.mAddImg = null;
        target.mAnchorLevel = null;
        target.mZbInfoFram = null;
        target.mRecycleTop = null;
        target.mVideoViewFull = null;
        target.mCoinTxt = null;
        target.mHotTxt = null;
        target.mMsgRecycle = null;
        target.mDownFram = null;
        target.mDownImg = null;
        target.mBottomAnchor = null;
        target.mBottomAudience = null;
        target.mBackImg = null;
        target.mNoInTxt = null;
        target.mPeoFram = null;
        target.mOtherFram = null;
        target.mAnchorFram = null;
        target.mOtherVideoView = null;
        target.mPkImg = null;
        target.mAudientLin = null;
        target.mAllView = null;
        target.mGiftImg = null;
        target.mSvgaImg = null;
        target.mEnterRoomTxt = null;
        target.mLoadingView = null;
        // Target field first, then the saved view's listener, then the saved view. The same
        // three-step order is used for every clickable view.
        target.mGongXiangLin = null;
        gongXiangView.setOnClickListener(null);
        gongXiangView = null;

        target.mMingCiLin = null;
        mingCiView.setOnClickListener(null);
        mingCiView = null;

        target.mAnchorNameLin = null;
        target.mAnchorNamePk = null;
        target.mLinTimeDown = null;
        target.mTimeDownTxt = null;
        target.mLeftProgress = null;
        target.mRightProgress = null;
        target.mLeftLin = null;
        target.mRightLin = null;
        target.mLeftTxt = null;
        target.mRightTxt = null;
        target.mWinImag = null;
        target.mVsImg = null;
        target.mCfTxt = null;
        target.mGiftSetting = null;
        target.mGiftSettingImg = null;
        target.mActionAImg = null;
        target.mActionAImgBack = null;
        target.mActionAClickFram = null;
        actionGiftClickView.setOnClickListener(null);
        actionGiftClickView = null;

        target.mActionFram = null;
        target.mActionHead = null;
        target.mActionText = null;
        target.mFramActionB = null;
        target.mImgActionB = null;
        target.mTxtActionB = null;
        target.mActionCFram = null;
        target.mActionCHead = null;
        target.mActionCTxt = null;
        // The chat views have no target field, so only their listener and saved reference are
        // cleared.
        chatTxtView.setOnClickListener(null);
        chatTxtView = null;

        chatTxt2View.setOnClickListener(null);
        chatTxt2View = null;

        // Cleared last because every line above writes through target.
        target = null;
    }

}
