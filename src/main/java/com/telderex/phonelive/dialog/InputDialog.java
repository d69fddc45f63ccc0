/*
 * Shows a full-width comment box at the bottom of the screen, used for a new comment on a video or
 * for a reply. The constructor stores the video, the reply target and the parent comment, then
 * calls initView, which inflates the layout, binds mEt and mBtn, and picks the hint. The
 * keyboard's send action and the button follow the same rules. If the video has an id and the text
 * is not empty, the text goes to the VideoPlayActivity or the ShouYeFragment that sourceType
 * selects. Every path closes the dialog.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.ShouYeFragment;
import com.telderex.phonelive.utils.CommonUtils;

public class InputDialog extends Dialog {
    public View rootView;
    public Context context;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.button)
    Button mBtn;
    private VideoBean.Item video;
    private String replyId;
    private String replyName;
    private PingLunBean.Item comment;
    /**
     * sourceType is read only when text is sent. A value other than 1 or 2 posts nothing, but the
     * dialog still closes.
     */
    private int sourceType;
    private Fragment fragment;

    /**
     * sourceType 1 needs context to be a VideoPlayActivity.
     * sourceType 2 needs fragment to be a ShouYeFragment.
     */
    public InputDialog(@NonNull Context context, VideoBean.Item video, String replyId, String replyName, PingLunBean.Item comment, int sourceType, Fragment fragment) {
        super(context);
        this.video = video;
        this.replyId = replyId;
        this.replyName = replyName;
        this.comment = comment;
        this.sourceType = sourceType;
        this.fragment = fragment;
        // initView reads replyId and replyName, so the assignments above must come first.
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // A null or empty replyId is replaced by "0". Every send therefore passes a non-empty
        // reply id; a top-level comment goes out as "0".
        if (TextUtils.isEmpty(replyId)) {
            replyId = "0";
            mEt.setHint("可以在这里留下你的评论哦～");
        } else {
            // With a reply target the hint is the reply prefix plus the name. If replyName is
            // empty, only the prefix is shown.
            mEt.setHint("回复" + (TextUtils.isEmpty(replyName) ? "" : replyName));
        }
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String pingLun = mEt.getText().toString();
                    // Without a video or a video id, nothing is sent. The dialog closes below and
                    // the action still counts as handled.
                    if (video != null && !TextUtils.isEmpty(video.getId())) {
                        if (TextUtils.isEmpty(pingLun)) {
                            Toast.makeText(InputDialog.this.context, "内容不能为空", Toast.LENGTH_SHORT).show();
                            // Empty text shows a toast and closes the dialog. Returning false
                            // leaves the send action unconsumed, so the system's default handling
                            // still runs.
                            dismiss();
                            return false;
                        }
                        // As the button below: 1 posts through the activity and 2 through the fragment.
                        if (sourceType == 1) {
                            ((VideoPlayActivity) InputDialog.this.context).sendComment(video.getId(), "" + replyId, pingLun, comment);
                        } else if (sourceType == 2) {
                            ((ShouYeFragment) fragment).updateItem(video.getId(), "" + replyId, pingLun, comment);
                        }

                        dismiss();
                    }
                    dismiss();
                    // Returning true consumes the send action.
                    return true;
                }
                // Other editor actions return false, so they keep their default behaviour.
                return false;
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pingLun = mEt.getText().toString();
                // These are the same checks as the keyboard path. Without a video id the button
                // only closes the dialog.
                if (video != null && !TextUtils.isEmpty(video.getId())) {
                    if (TextUtils.isEmpty(pingLun)) {
                        Toast.makeText(InputDialog.this.context, "内容不能为空", Toast.LENGTH_SHORT).show();
                        dismiss();
                        return;
                    }
                    if (sourceType == 1) {
                        VideoPlayActivity activity = (VideoPlayActivity) InputDialog.this.context;
                        activity.sendComment(video.getId(), "" + replyId, pingLun, comment);
                    } else if (sourceType == 2) {
                        ShouYeFragment shouYeFragment = (ShouYeFragment) fragment;
                        shouYeFragment.updateItem(video.getId(), "" + replyId, pingLun, comment);
                    }

                    dismiss();
                } else {
                    dismiss();
                }
            }
        });

        // Zero padding on the decor view plus MATCH_PARENT width lets the box run edge to edge.
        // Bottom gravity places it at the foot of the screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(CommonUtils.getResources2().getColor(R.color.white));
        window.setGravity(Gravity.BOTTOM);
    }
}
