/*
 * Attaches the five views of a FansListAdapter.MyVm row to its fields by resource id with
 * ButterKnife's Utils, and detaches them in unbind. Field names differ from the ids (mHead is
 * R.id.head, mTheId is R.id.the_id, mRightImg is R.id.right_img). Renaming either side means
 * keeping this mapping in step, or the required lookup fails when the row is created.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class FansListAdapter$MyVm_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; a second unbind throws
     * IllegalStateException.
     */
    private FansListAdapter.MyVm target;

    @UiThread
    public FansListAdapter$MyVm_ViewBinding(FansListAdapter.MyVm target, View source) {
        this.target = target;

        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mTheId = Utils.findRequiredViewAsType(source, R.id.the_id, "field 'mTheId'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    }

    @Override
    public void unbind() {
        FansListAdapter.MyVm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHead = null;
        target.mName = null;
        target.mTheId = null;
        target.mRightImg = null;
        target.sex = null;
    }
}
