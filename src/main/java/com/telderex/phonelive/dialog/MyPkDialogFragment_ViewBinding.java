/*
 * Finds the list, the search box and the refresh layout inside the dialog's inflated content and
 * assigns them to the fragment's fields. The fragment's ButterKnife.bind call in onActivityCreated
 * creates this binding. unbind sets those three fields back to null.
 */
package com.telderex.phonelive.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;

public class MyPkDialogFragment_ViewBinding implements Unbinder {
    private MyPkDialogFragment target;

    @UiThread
    public MyPkDialogFragment_ViewBinding(MyPkDialogFragment target, View source) {
        this.target = target;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycler'", RecyclerView.class);
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_txt, "field 'mInputEdit'", EditText.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyPkDialogFragment target = this.target;
        // A binding can be cleared only once, and a repeated unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so a second unbind call fails at the check above.
        this.target = null;

        target.mRecycler = null;
        target.mInputEdit = null;
        target.mRefresh = null;
    }
}
