/*
 * Binds the view fields of a MessageAdapter.MyVm row holder to child views of its row and clears
 * them again on unbind. Every lookup is optional, so a field whose id is absent from the inflated
 * row layout stays null instead of throwing. This suits a holder that MessageAdapter fills from
 * one of three different row layouts.
 */
package com.telderex.phonelive.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;

public class MessageAdapter$MyVm_ViewBinding implements Unbinder {
  private MessageAdapter.MyVm target;

  @UiThread
  public MessageAdapter$MyVm_ViewBinding(final MessageAdapter.MyVm target, View source) {
    this.target = target;

    target.mTime = Utils.findOptionalViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findOptionalViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTxt = Utils.findOptionalViewAsType(source, R.id.txt, "field 'mTxt'", TextView.class);
    // mLine is a plain View, so no typed lookup is needed; findViewById likewise yields null when
    // the layout has no top_line.
    target.mLine = source.findViewById(R.id.top_line);
    target.mHead = Utils.findOptionalViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mName = Utils.findOptionalViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTheId = Utils.findOptionalViewAsType(source, R.id.the_id, "field 'mTheId'", TextView.class);
    target.mRightImg = Utils.findOptionalViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.sex = Utils.findOptionalViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.mScTxt = Utils.findOptionalViewAsType(source, R.id.txt_sc, "field 'mScTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MyVm target = this.target;
    // Unbinding is one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    target.mTime = null;
    target.mContent = null;
    target.mTxt = null;
    target.mLine = null;
    target.mHead = null;
    target.mName = null;
    target.mTheId = null;
    target.mRightImg = null;
    target.sex = null;
    target.mScTxt = null;
  }
}
