/*
 * Attaches the header views of LiveMainAdapter.MyTopVm: the hot-list container, two cards, the
 * image banner and the empty-state layout. Each one is fetched by id from the source view and
 * cast, and a failure names the field if the view is missing. unbind drops the target first and
 * then nulls every field, so a later call throws IllegalStateException.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.youth.banner.Banner;

public class LiveMainAdapter$MyTopVm_ViewBinding implements Unbinder {
    private LiveMainAdapter.MyTopVm target;

    @UiThread
    public LiveMainAdapter$MyTopVm_ViewBinding(LiveMainAdapter.MyTopVm target, View source) {
        this.target = target;

        target.hot_all_rel = Utils.findRequiredViewAsType(source, R.id.hot_all_rel, "field 'hot_all_rel'", RelativeLayout.class);
        target.card_1 = Utils.findRequiredViewAsType(source, R.id.card_1, "field 'card_1'", CardView.class);
        target.card_2 = Utils.findRequiredViewAsType(source, R.id.card_2, "field 'card_2'", CardView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // The field name mLinNoData differs from its id lin_nodata. The quoted name in the error
        // message follows the field, not the id.
        target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'mLinNoData'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveMainAdapter.MyTopVm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hot_all_rel = null;
        target.card_1 = null;
        target.card_2 = null;
        target.banner = null;
        target.mLinNoData = null;
    }
}
