/*
 * Looks up the indicator and frame views by id and assigns them to MyDetailAudientView's fields,
 * and unbind nulls them. findRequiredViewAsType throws when a view is absent or has the wrong
 * type, naming the field in the message.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.ViewPagerIndicatorNomal;

public class MyDetailAudientView_ViewBinding implements Unbinder {
    private MyDetailAudientView target;

    @UiThread
    public MyDetailAudientView_ViewBinding(MyDetailAudientView target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerIndicatorNomal.class);
        target.mFram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'mFram'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDetailAudientView target = this.target;
        // Only one unbind is allowed; target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mFram = null;
    }
}
