/*
 * Bottom-sheet dialog of moderation actions on one user in one room: kick, mute or unmute, grant
 * or revoke admin, open the admin list, or cancel. onActivityCreated reads the room id, user id
 * and three flags from the arguments, hides the admin rows for non-anchors and picks labels from
 * the flags. viewClick then reports the chosen action to the MessageCallback set through
 * setListener and dismisses the dialog. The listener should be set before any click, because with
 * no listener a click only dismisses.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AdminListActivity;
import com.telderex.phonelive.utils.MessageCallback;

public class AnchorSettingDialog extends DialogFragment {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    @BindView(R.id.tiren_txt)
    TextView mTiRenTxt;
    @BindView(R.id.jinyan_txt)
    TextView mJinYanTxt;
    @BindView(R.id.setguanli_txt)
    TextView mSetGlTxt;
    @BindView(R.id.guanlilist_txt)
    TextView mGlListTxt;
    @BindView(R.id.cancle_txt)
    TextView mCancleTxt;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;

    /**
     * Receives the chosen action; may stay null, in which case the kick, mute and admin rows only
     * close the dialog.
     */
    private MessageCallback listener;

    private String userId;
    private String roomId;
    /**
     * When true, the mute row reads as unmute and a click sends "0"; when false, it reads as mute
     * and sends "1".
     */
    private boolean isAllowMsg;
    private boolean isAnchor;
    private boolean isAdmin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(MessageCallback messageCallback) {
        listener = messageCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.dialog2);
        contentView = inflater.inflate(R.layout.dialog_anchor_setting, null, false);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, contentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("room_id");
            userId = bundle.getString("user_id");
            isAllowMsg = bundle.getBoolean("is_allow_msg");
            isAnchor = bundle.getBoolean("isAnchor");
            isAdmin = bundle.getBoolean("isAdmin");
        }
        // With empty arguments all flags stay false, so the admin rows and both separator lines
        // are hidden and the mute row reads 禁言 (mute).
        if (!isAnchor) {
            mSetGlTxt.setVisibility(View.GONE);
            mGlListTxt.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
        }
        // The label names the action a tap takes: 取消禁言 (unmute) when isAllowMsg is true, 禁言 (mute)
        // otherwise.
        if (isAllowMsg) {
            mJinYanTxt.setText("取消禁言");
        } else {
            mJinYanTxt.setText("禁言");
        }
        // Likewise 取消管理员 (remove admin) when isAdmin is true, 设为管理员 (set as admin) otherwise; it
        // is set even for non-anchors, whose row is hidden.
        if (isAdmin) {
            mSetGlTxt.setText("取消管理员");
        } else {
            mSetGlTxt.setText("设为管理员");
        }
    }

    @OnClick({R.id.tiren_txt, R.id.jinyan_txt, R.id.setguanli_txt, R.id.guanlilist_txt, R.id.cancle_txt})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tiren_txt: {
                // Kick reports through onMessage with room and user id, and the dialog dismisses
                // whether or not a listener is set.
                if (listener != null) {
                    listener.onMessage(roomId, userId);
                }
                this.dismiss();
                break;
            }
            case R.id.jinyan_txt: {
                if (listener != null) {
                    // Sends "0" when isAllowMsg is true and "1" when false, matching the label
                    // shown.
                    if (isAllowMsg) {
                        listener.onMessageWithExtra(roomId, userId, "0");
                    } else {
                        listener.onMessageWithExtra(roomId, userId, "1");
                    }
                }
                this.dismiss();
                break;
            }
            case R.id.setguanli_txt:
                if (listener != null) {
                    // onNotice gets only the user id, not the room id: "0" when isAdmin is true,
                    // "1" otherwise.
                    if (isAdmin) {
                        listener.onNotice(userId, "0");
                    } else {
                        listener.onNotice(userId, "1");
                    }
                }
                this.dismiss();
                break;
            case R.id.guanlilist_txt:
                // Starts AdminListActivity from the attached context without passing the room or
                // user id.
                context.startActivity(new Intent(context, AdminListActivity.class));
                this.dismiss();
                break;
            case R.id.cancle_txt:
                this.dismiss();
                break;
        }
    }
}
