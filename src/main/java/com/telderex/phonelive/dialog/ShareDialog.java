/*
 * Shows a bottom share sheet with two channel buttons and a cancel button. The host first calls
 * setShareData with a listener, a share type and five strings, then shows the dialog. A channel
 * tap turns into a share call on the listener: type 1 calls VideoPlayView.requestShareData, type 2
 * calls AudienceView.shareLive, and type 3 calls ShouYeView.shareVideo. Any tap on these buttons
 * ends by closing the dialog.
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
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.view.AudienceView;
import com.telderex.phonelive.mvp.view.ShouYeView;
import com.telderex.phonelive.mvp.view.VideoPlayView;

public class ShareDialog extends DialogFragment {
    private Context context;
    private LayoutInflater layoutInflater;
    private View rootView;
    private BaseUiView listener;
    private int shareType;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;
    private String shareExtra;

    /**
     * The five strings go into the fields by position: ti becomes shareTitle, title becomes
     * shareContent, content becomes shareUrl, url becomes shareImage and image becomes shareExtra.
     * Any call must keep this order.
     */
    public void setShareData(BaseUiView hostListener, int type, String ti, String title, String content, String url, String image) {
        this.listener = hostListener;
        this.shareType = type;
        this.shareTitle = ti;
        this.shareContent = title;
        this.shareUrl = content;
        this.shareImage = url;
        this.shareExtra = image;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // context comes from onAttach, which runs before this method.
        Dialog dialog = new Dialog(this.context, R.style.dialog2);
        rootView = this.layoutInflater.inflate(R.layout.dialog_share, null, false);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window spans the full width at the bottom and is only as tall as its content.
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lay.gravity = Gravity.BOTTOM;
        window.setAttributes(lay);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This binding attaches viewClick to the three buttons. Without it, taps do nothing.
        ButterKnife.bind(this, rootView);

    }

    @OnClick({R.id.wx_hy_lin, R.id.wx_pyq_lin, R.id.cancle_txt})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_txt:
                dismiss();
                break;
            case R.id.wx_pyq_lin:
                // The cast must match the type: the listener has to implement the view named for
                // that type, or a ClassCastException is thrown. Type 2 sends no title. Types other
                // than 1, 2 and 3 share nothing and just close.
                if (shareType == 1) {
                    ((VideoPlayView) listener).requestShareData("PYQ", shareTitle, shareContent, shareUrl, shareImage, shareExtra);
                } else if (shareType == 2) {
                    ((AudienceView) listener).shareLive("PYQ", shareContent, shareUrl, shareImage, shareExtra);
                } else if (shareType == 3) {
                    ((ShouYeView) listener).shareVideo("PYQ", shareTitle, shareContent, shareUrl, shareImage, shareExtra);
                }
                // The dialog closes whether or not a share call was made.
                dismiss();
                break;
            case R.id.wx_hy_lin:
                // This follows the same type rules as the other channel button, but passes "WX" as
                // the channel.
                if (shareType == 1) {
                    ((VideoPlayView) listener).requestShareData("WX", shareTitle, shareContent, shareUrl, shareImage, shareExtra);
                } else if (shareType == 2) {
                    ((AudienceView) listener).shareLive("WX", shareContent, shareUrl, shareImage, shareExtra);
                } else if (shareType == 3) {
                    ((ShouYeView) listener).shareVideo("WX", shareTitle, shareContent, shareUrl, shareImage, shareExtra);
                }
                dismiss();
                break;
        }
    }
}
