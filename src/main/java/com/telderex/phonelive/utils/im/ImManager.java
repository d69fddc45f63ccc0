/*
 * Holds the single Tencent IM session for the app. The constructor initialises the SDK once.
 * Callers store the server-issued identity with setLoginBean, then call login, whose SDK result is
 * re-posted to the main thread through MainHandler. Group join, quit and send go straight to the
 * SDK with the caller's callback. logout2 clears the flags and identity before telling the SDK.
 * Login state lives in plain fields shared by all callers of getInstance.
 */
package com.telderex.phonelive.utils.im;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.utils.MainHandler;

/**
 * 腾讯IM：初始化、登录（签名由服务端 Im/getSign 下发）、直播间群组的加入/退出和群消息发送
 */
public class ImManager {
    // 腾讯云IM的SDKAppID
    private static final int SDK_APP_ID = 0;

    /**
     * Created lazily by getInstance with a second null check inside the class lock, so concurrent
     * first calls build one instance.
     */
    private static ImManager instance;

    private boolean imInited;
    private boolean loggedIn;
    private ImLoginBean loginBean;

    private ImManager() {
        initIm();
    }

    public static ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    public void initIm() {
        if (!imInited) {
            // The flag only becomes true when the SDK reports success, so a failed init is
            // attempted again on the next initIm call.
            imInited = TIMManager.getInstance().init(MyApplication.getContext(), new TIMSdkConfig(SDK_APP_ID));
        }
    }

    public boolean isImInited() {
        return imInited;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public ImLoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(ImLoginBean loginBean) {
        this.loginBean = loginBean;
    }

    /**
     * 用setLoginBean保存的身份登录；回调在主线程
     */
    public void login(final ImLoginCallback callback) {
        // Without a stored identity the callback fails at once on the calling thread, with code
        // -1, and the SDK is never called.
        if (loginBean == null) {
            callback.onFailed(-1, "没有IM登录信息");
            return;
        }
        TIMManager.getInstance().login(loginBean.getIdentifier(), loginBean.getUserSig(), new TIMCallBack() {
            @Override
            public void onError(final int code, final String desc) {
                // The flag is updated on the SDK's callback thread before the result is posted, so
                // isLoggedIn already reflects the outcome when the main-thread callback runs.
                loggedIn = false;
                // Posting through MainHandler lets callbacks touch views no matter which thread
                // the SDK reports on.
                MainHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, desc);
                    }
                });
            }

            @Override
            public void onSuccess() {
                loggedIn = true;
                MainHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * 首页和主播端使用的登录入口，与login相同
     */
    public void login2(ImLoginCallback callback) {
        login(callback);
    }

    /**
     * 退出登录并清除登录信息（用户登出时）
     */
    public void logout2() {
        // Local state is cleared before the SDK call and its result is ignored, so a failed SDK
        // logout still leaves this manager logged out with no identity.
        loggedIn = false;
        loginBean = null;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void joinGroup(String groupId, TIMCallBack callBack) {
        // The join request is sent with an empty reason string; success or failure reaches only
        // the caller's callback.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMGroupManager.getInstance().quitGroup(groupId, callBack);
    }

    /**
     * 以文本消息发送到群组，text为消息的json
     */
    public void sendGroupMessage(String groupId, String text, TIMValueCallBack<TIMMessage> callBack) {
        // The whole text, typically a JSON payload, travels as one text element in one message on
        // the group conversation.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        conversation.sendMessage(message, callBack);
    }

    /**
     * 登录结果。失败只需覆盖三个方法之一：onFailed → onFailure → onError 依次转调
     */
    public abstract static class ImLoginCallback {
        public abstract void onSuccess();

        /**
         * Overriding any one of the three failure methods receives the failure. An override of an
         * earlier one stops the chain, and if none is overridden onError does nothing, so the
         * failure is silently dropped.
         */
        public void onFailed(int code, String msg) {
            onFailure(code, msg);
        }

        public void onFailure(int errorCode, String desc) {
            onError(errorCode, desc);
        }

        public void onError(int code, String msg) {
        }
    }
}
