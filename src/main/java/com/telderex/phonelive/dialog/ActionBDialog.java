/*
 * Shows a full-screen, top-anchored dialog fragment that displays a coin count taken from its
 * arguments and closes on a cancel tap or an outside touch. onAttach stores the context and an
 * inflater, and onCreateDialog uses them to inflate the layout into contentView. onActivityCreated
 * then binds views against that contentView, so this lifecycle order must hold.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class ActionBDialog extends DialogFragment {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    @BindView(R.id.coin)
    TextView mCoin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // MATCH_PARENT in both directions with top gravity makes the window cover the screen,
        // using the DialogTopAnim window animation.
        Dialog dialog = new Dialog(context, R.style.dialog_top_full);
        contentView = inflater.inflate(R.layout.dialog_action_b, null, false);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogTopAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding needs contentView, which exists only after onCreateDialog has run; mCoin stays
        // null until this call.
        ButterKnife.bind(this, contentView);
        Bundle bundle = getArguments();
        // Defaults to 0 when there are no arguments or no "coin" key, so a coin of 25 displays as
        // "25" and a missing one as "0".
        int coin = 0;
        if (bundle != null) {
            coin = bundle.getInt("coin", 0);
        }
        mCoin.setText(coin + "");
    }

    @OnClick(R.id.cancle)
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.cancle: {
                this.dismiss();
                break;
            }
        }
    }
}
