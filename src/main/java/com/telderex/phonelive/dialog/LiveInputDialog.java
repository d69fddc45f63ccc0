/*
 * Shows a full-width chat box at the bottom of the screen and posts the typed text as a group
 * message. The keyboard's send action and the button do the same work. Empty text only shows a
 * toast. Otherwise the text is wrapped in a MsgBean, serialized with Gson and sent to groupId
 * through ImManager. The send callbacks post their work through MainHandler: a failure shows a
 * toast, and a success hands the same MsgBean to messageListener. The dialog closes as soon as the
 * send has been started, without waiting for the result.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.utils.MsgCallback;
import com.telderex.phonelive.utils.im.ImManager;

public class LiveInputDialog extends Dialog {

    public View rootView;

    public Context context;

    @BindView(R.id.et)
    EditText mEt;

    @BindView(R.id.button)
    Button mBtn;


    /**
     * Called only after a send succeeds, and always from a Runnable posted through MainHandler. It
     * must not be null by then.
     */
    private MsgCallback messageListener;
    private Gson gson = new Gson();

    /**
     * The group that every message from this dialog is sent to.
     */
    private String groupId;

    public LiveInputDialog(@NonNull Context context, String groupId, MsgCallback messageListener) {
        super(context);
        this.groupId = groupId;
        this.messageListener = messageListener;
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        mEt.setHint("一起聊聊吧...");
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEt.getText().toString();
                    // Empty text only shows a toast; the dialog is still closed below.
                    if (TextUtils.isEmpty(content)) {
                        CommonUtils.showToast("请输入内容");
                    } else {
                        final MsgBean msg = CommonUtils.buildMsg(1, 1, content);
                        try {
                            // The serialized JSON of the MsgBean is the message text handed to
                            // sendGroupMessage.
                            String s = gson.toJson(msg);
                            ImManager.getInstance().sendGroupMessage(groupId, s, new TIMValueCallBack() {
                                @Override
                                public void onError(final int i, final String s) {
                                    // The UI work is not done in the callback itself; it is posted
                                    // through MainHandler.
                                    MainHandler.get().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Error code 10016 gets its own fixed toast. Any other
                                            // error shows the code and the message joined by a
                                            // full-width colon, for example "6014：..." for code
                                            // 6014.
                                            if (i == 10016) {
                                                CommonUtils.showToast("您已被禁言");
                                            } else {
                                                CommonUtils.showToast(i + "：" + s);
                                            }

                                        }
                                    });

                                }

                                @Override
                                public void onSuccess(Object o) {
                                    // The result is cast to TIMMessage, but onSent ignores it and
                                    // reports the locally built msg.
                                    onSent((TIMMessage) o);
                                }

                                public void onSent(TIMMessage timMessage) {
                                    MainHandler.get().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The listener receives the same MsgBean object that
                                            // was serialized and sent, so the caller can display
                                            // the sender's own message.
                                            messageListener.onMessage(msg);
                                        }
                                    });

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast("发送失败");
                        }
                    }

                    // The dialog closes right after the send has been started, before either
                    // callback runs. Returning true consumes the send action.
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Same flow as the keyboard send action above, with no return value.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.showToast("请输入内容");
                } else {
                    final MsgBean msg = CommonUtils.buildMsg(1, 1, content);
                    try {
                        String s = gson.toJson(msg);
                        ImManager.getInstance().sendGroupMessage(groupId, s, new TIMValueCallBack() {
                            @Override
                            public void onError(final int i, final String s) {
                                MainHandler.get().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (i == 10016) {
                                            CommonUtils.showToast("您已被禁言");
                                        } else {
                                            CommonUtils.showToast(i + "：" + s);
                                        }

                                    }
                                });

                            }

                            @Override
                            public void onSuccess(Object o) {
                                onSent((TIMMessage) o);
                            }

                            public void onSent(TIMMessage timMessage) {
                                MainHandler.get().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageListener.onMessage(msg);
                                    }
                                });

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast("发送失败");
                    }
                }
                // The dialog closes even when the text was empty.
                dismiss();
            }
        });

        // Zero padding, MATCH_PARENT width and bottom gravity make the box span the bottom edge of
        // the screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(CommonUtils.getResources2().getColor(R.color.white));
        window.setGravity(Gravity.BOTTOM);
    }
}
