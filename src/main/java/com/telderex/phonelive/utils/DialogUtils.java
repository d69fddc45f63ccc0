/*
 * Builds preconfigured Android dialogs from layout resources and returns them unshown, leaving the
 * show() call to the caller. Each factory sets the theme, cancel behaviour and window placement,
 * then looks up its views by id. Clicks are routed through one switch-on-id listener to a callback
 * interface declared here, and the dialog is passed back so the callback can dismiss it. Only
 * these click handlers dismiss by themselves: the cancel buttons of the chooser, list and input
 * dialogs, and the close icon of the user card. Everything else leaves dismissing to the callback.
 */
package com.telderex.phonelive.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.LiveTypeAdapter;
import com.telderex.phonelive.adapter.VideoTypeAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * Receives the dialog that was open when the camera or album button was tapped; the dialog
     * stays open unless the callback dismisses it.
     */
    public interface ImagePickListener {
        void onPicked(Dialog dialog);
    }

    /**
     * position is the index of the tapped ListView row.
     */
    public interface ItemSelectListener {
        void onItemSelected(Dialog dialog, int position);
    }

    /**
     * content is the raw EditText text, untrimmed and possibly empty.
     */
    public interface InputListener{
        void onInputConfirm( Dialog dialog, String content);
    }

    /**
     * Neither handler is invoked on back press or outside touch, only on the matching button.
     */
    public interface ConfirmListener{
        void onConfirm( Dialog dialog);
        void onCancel( Dialog dialog);
    }




    /**
     * transparent selects R.style.dialog, otherwise R.style.dialog2. The back key can cancel this
     * dialog, but an outside touch cannot. An empty content string leaves the layout's own text in
     * place.
     */
    public static Dialog createLoadingDialog(
            Context context, String content, boolean transparent) {
        int theme = transparent ? R.style.dialog : R.style.dialog2;
        final Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(R.layout.dialog_system_loading);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (!"".equals(content)) {
            TextView contentView = (TextView) dialog.findViewById(R.id.text);
            contentView.setText(content);
        }
        return dialog;
    }

    /**
     * width and height go straight into the window params, so they take pixel sizes or the
     * MATCH_PARENT/WRAP_CONTENT constants. The window is centred.
     */
    public static Dialog createViewDialog(
            Context context, View view, int width, int height,
            int theme, boolean cancelable, boolean cancelOnTouchOutside) {
        final Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * Bottom sheet with camera, album and cancel buttons, full width and as tall as its content,
     * sliding in with DialogBottomAnim. Either pick listener may be null, in which case that
     * button does nothing.
     */
    public static Dialog createImageChooseDialog(Context context,
                                                 final ImagePickListener cameraListener,
                                                 final ImagePickListener albumListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_choose_img);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        // One listener serves all three buttons by switching on the clicked view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_camera:
                        if (cameraListener != null) cameraListener.onPicked(dialog);
                        break;
                    case R.id.btn_album:
                        if (albumListener != null) albumListener.onPicked(dialog);
                        break;
                    case R.id.btn_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btn_camera).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_album).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Bottom sheet listing live types at half the screen height; for example, a 1920 px screen
     * gives 960 px. listener must not be null, because a row tap calls it unchecked. The dialog
     * stays open after a selection.
     */
    public static Dialog createLiveTypeDialog(
            Context context,
            ArrayList<ConfigBean.LiveType> data, final ItemSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_live_type);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = CommonUtils.getScreenHeight(context) / 2;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onItemSelected(dialog, i);
            }
        });
        // Cancel dismisses only while the dialog is still showing.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        listView.setAdapter(new LiveTypeAdapter(data));
        return dialog;
    }

    /**
     * Same as the live type sheet, but it uses VideoTypeAdapter and two thirds of the screen
     * height. It reuses the dialog_live_type layout. Multiplying before dividing keeps integer
     * precision, e.g. 1920 * 2 / 3 = 1280 px.
     */
    public static Dialog createVideoTypeDialog(
            Context context,
            ArrayList<ConfigBean.VideoType> data, final ItemSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_live_type);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = CommonUtils.getScreenHeight(context) * 2 / 3;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onItemSelected(dialog, i);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        listView.setAdapter(new VideoTypeAdapter(data));
        return dialog;
    }

    public static Dialog createInputDialog(Context context, String title, final InputListener listener){
        // Passing empty strings for both labels keeps the layout's default button texts.
        return createInputDialog(context, title, "", "", listener);
    }

    public static Dialog createInputDialog(Context context, String title, String confirmText, String cancelText, final InputListener listener){
        // An empty confirmText or cancelText keeps that button's layout label. Cancel dismisses
        // the dialog. Confirm only hands the text to a non-null listener and leaves dismissing to
        // it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_input_live);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(title);
        final EditText input = (EditText) dialog.findViewById(R.id.input);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        if(!"".equals(cancelText)){
            cancel.setText(cancelText);
        }
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_btn);
        if(!"".equals(confirmText)){
            confirm.setText(confirmText);
        }
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.confirm_btn:
                        if(listener != null) {
                            String inputStr = input.getText().toString();
                            listener.onInputConfirm(dialog, inputStr);
                        }
                        break;
                }
            }
        };
        cancel.setOnClickListener(listener2);
        confirm.setOnClickListener(listener2);
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String title, String content, String confirmText, String cancelText, boolean cancelable, final ConfirmListener listener){
        // cancelable controls both back press and outside touch. An empty cancelText hides the
        // cancel button and its divider, leaving a single confirm button. Neither button dismisses
        // the dialog; the listener must do so. With a null listener the buttons do nothing.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(title);
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        View lineBottom = dialog.findViewById(R.id.line_bottom);
        contentView.setText(content);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        if(!"".equals(cancelText)){
            cancel.setText(cancelText);
        }else{
            lineBottom.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_btn);
        if(!"".equals(confirmText)){
            confirm.setText(confirmText);
        }
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        if(listener != null) {
                            listener.onCancel(dialog);
                        }
                        break;
                    case R.id.confirm_btn:
                        if(listener != null) {
                            listener.onConfirm(dialog);
                        }
                        break;
                }
            }
        };
        cancel.setOnClickListener(listener2);
        confirm.setOnClickListener(listener2);
        return dialog;
    }

    /**
     * onConfirm also receives the content and confirm views, so the caller can change their text
     * in place without closing the dialog.
     */
    public interface ConfirmViewsListener{
        void onConfirm(Dialog dialog, TextView contentView, TextView btnView);
        void onCancel(Dialog dialog);
    }

    public static Dialog createConfirmViewsDialog(
            Context context, String title, String content, String confirmText,
            String cancelText, boolean cancelable, final ConfirmViewsListener listener) {
        // Same layout and rules as createConfirmDialog. The only difference is that contentView
        // and the confirm button are passed to onConfirm.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(title);
        final TextView contentView = (TextView) dialog.findViewById(R.id.content);
        View lineBottom = dialog.findViewById(R.id.line_bottom);
        contentView.setText(content);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (!"".equals(cancelText)) {
            cancel.setText(cancelText);
        } else {
            lineBottom.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        final TextView confirm = (TextView) dialog.findViewById(R.id.confirm_btn);
        if (!"".equals(confirmText)) {
            confirm.setText(confirmText);
        }
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                        break;
                    case R.id.confirm_btn:
                        if (listener != null) {
                            listener.onConfirm(dialog, contentView, confirm);
                        }
                        break;
                }
            }
        };
        cancel.setOnClickListener(listener2);
        confirm.setOnClickListener(listener2);
        return dialog;
    }

    public static Dialog createPkRequestDialog(Context context, String content, String headImg, boolean cancelable, final ConfirmListener listener){
        // context must be an Activity because it is cast for the circular avatar load; any other
        // Context throws ClassCastException. A null or empty headImg is passed as an empty string,
        // with head_defaut as the placeholder.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_pk_request);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        ImageView head = (ImageView) dialog.findViewById(R.id.head_img);
        GlideUtils.loadCircleActivity((Activity) context, TextUtils.isEmpty(headImg) ? "" : headImg, head, R.drawable.head_defaut);
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        contentView.setText(content);
        Button sure = (Button) dialog.findViewById(R.id.sure);
        Button cancle = (Button) dialog.findViewById(R.id.cancle);
        // Neither sure nor cancle dismisses the dialog; both defer to the listener, which may be
        // null.
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancle:
                        if(listener != null) {
                            listener.onCancel(dialog);
                        }
                        break;
                    case R.id.sure:
                        if(listener != null) {
                            listener.onConfirm(dialog);
                        }
                        break;
                }
            }
        };
        sure.setOnClickListener(listener2);
        cancle.setOnClickListener(listener2);
        return dialog;
    }

    /**
     * onFollow gets the follow label view. Its content description holds "1" when the user is
     * already followed and "0" otherwise, as set in createUserCardDialog.
     */
    public interface UserCardListener{
        void onHomePage( Dialog dialog);
        void onFollow( Dialog dialog, TextView followView);
        void onSettings(Dialog dialog, LiveOtherInfo info);
    }

    /**
     * 直播间中显示用户信息
     */
    public static Dialog createUserCardDialog(Context context, final LiveOtherInfo info, String liveUserID, boolean showSeting, final UserCardListener listener){
        // Fields are filled only when info is non-null. With null info the layout defaults stay,
        // including the settings button's visibility, but clicks are still wired and onSettings
        // receives null.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_user_live);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView head = (ImageView) dialog.findViewById(R.id.head);

        TextView levelHead = (TextView) dialog.findViewById(R.id.level_head);
        TextView level = (TextView) dialog.findViewById(R.id.level);

        FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.fram);

        ImageView sexImage = (ImageView) dialog.findViewById(R.id.sex);
        TextView id = (TextView) dialog.findViewById(R.id.id_txt);
        TextView gz = (TextView) dialog.findViewById(R.id.gz_txt);
        TextView fans = (TextView) dialog.findViewById(R.id.fans_txt);
        TextView coin = (TextView) dialog.findViewById(R.id.coin_txt);

        final TextView coinDetail = (TextView) dialog.findViewById(R.id.coin_detail);


        Button zhuye = (Button) dialog.findViewById(R.id.zhuye_btn);
        LinearLayout guanzhu = (LinearLayout) dialog.findViewById(R.id.guanzhu);

        final ImageView jia = (ImageView) dialog.findViewById(R.id.jia);
        final TextView gz_btn = (TextView) dialog.findViewById(R.id.gz_btn);
        ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);
        final ImageView set_btn = (ImageView) dialog.findViewById(R.id.seting_btn);
        TextView name = (TextView) dialog.findViewById(R.id.name);

        if (info != null) {
            name.setText(info.getNickname() == null ? "" : info.getNickname());

            // The follow area is hidden when the card's id equals the stored session token.
            if (info.getId() != null && UserSession.getInstance().getToken() != null && info.getId().equals(UserSession.getInstance().getToken())) {
                guanzhu.setVisibility(View.GONE);
            }
            // is_fans == 1: hide the plus icon, label the button unfollow (取消关注) and store "1" in
            // the content description. Otherwise: show the plus, label it follow (关注) and store
            // "0".
            if (info.getIs_fans() == 1) {// 已关注
                jia.setVisibility(View.GONE);
                gz_btn.setText("取消关注");
                gz_btn.setContentDescription("1");
            } else {
                jia.setVisibility(View.VISIBLE);
                gz_btn.setText("关注");
                gz_btn.setContentDescription("0");
            }

            GlideUtils.loadBordered(context, TextUtils.isEmpty(info.getAvatar()) ? "" : info.getAvatar(), head, R.drawable.head_defaut, 2, R.color.white);
            // is_auth == 1 shows the frame with two badges (member level in levelHead, VIP level
            // in level) and takes the coin count from votes_total. Otherwise the frame is hidden,
            // levelHead shows the VIP level and the count comes from expend. A missing level
            // object counts as level 0.
            if (info.getIs_auth() == 1) {//主播
                frame.setVisibility(View.VISIBLE);
                levelHead.setText(CommonUtils.formatMemberLevel(info.getM_level() == null ? 0 : info.getM_level().getL()));
                level.setText(CommonUtils.formatVipLevel(info.getLevel() == null ? 0 : info.getLevel().getL()));

                coin.setText(CommonUtils.formatCount(info.getVotes_total()));
            } else {
                frame.setVisibility(View.GONE);
                levelHead.setText(CommonUtils.formatVipLevel(info.getLevel() == null ? 0 : info.getLevel().getL()));
                coin.setText(CommonUtils.formatCount(info.getExpend()));
            }
            // The coin caption reads income (收入) when the card's id equals liveUserID and sent
            // (送出) for anyone else, including when either id is null.
            if (info.getId() != null && liveUserID != null && info.getId().equals(liveUserID)) {
                coinDetail.setText("收入");
            } else {
                coinDetail.setText("送出");
            }

            // showSeting alone decides whether the settings icon is visible.
            if (showSeting) {
                set_btn.setVisibility(View.VISIBLE);
            } else {
                set_btn.setVisibility(View.GONE);
            }

            // sex 2 selects the blue boy icon; every other value, including 0, gets the pink girl
            // icon.
            sexImage.setImageResource(info.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);
            id.setText("ID:" + info.getId());
            gz.setText(CommonUtils.formatCount(info.getFollow_num()));

            fans.setText(CommonUtils.formatCount(info.getFans_num()));

        }
        final TextView finalGz_btn = gz_btn;
        // One listener dispatches by view id. Only the close icon dismisses; the other three
        // buttons defer to the listener, which may be null.
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.close_img:
                        dialog.dismiss();
                        break;
                    case R.id.guanzhu:
                        if(listener != null) {
                            listener.onFollow(dialog, finalGz_btn);
                        }
                        break;
                    case R.id.zhuye_btn:
                        if(listener != null) {
                            listener.onHomePage(dialog);
                        }
                        break;
                    case R.id.seting_btn:
                        if(listener != null) {
                            listener.onSettings(dialog, info);
                        }
                        break;
                }
            }
        };
        zhuye.setOnClickListener(listener2);
        guanzhu.setOnClickListener(listener2);
        close_img.setOnClickListener(listener2);
        set_btn.setOnClickListener(listener2);
        return dialog;
    }
}
