// Stand-in for Tencent IM's TIMConversation: sends text messages to a group (or one user) through
// stubs/server's IM part (POST im/send); errors such as 10016 (muted) come back as the server answers.
package com.tencent.imsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager manager = TIMManager.getInstance();
        StringBuilder text = new StringBuilder();
        boolean hasText = false;
        for (int i = 0; msg != null && i < msg.getElementCount(); i++) {
            TIMElem e = msg.getElement(i);
            if (e instanceof TIMTextElem && ((TIMTextElem) e).getText() != null) {
                text.append(((TIMTextElem) e).getText());
                hasText = true;
            }
        }
        if (!hasText || peer == null || peer.isEmpty()) {
            manager.postError(cb, TIMManager.ERR_INVALID_PARAM, "invalid message");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put(type == TIMConversationType.Group ? "group" : "to", peer);
            body.put("text", text.toString());
        } catch (JSONException e) {
            manager.postError(cb, TIMManager.ERR_INVALID_PARAM, e.getMessage());
            return;
        }
        manager.call("send", body, new TIMManager.Result() {
            @Override
            public void onResult(JSONObject answer) {
                msg.setSender(manager.loginUser());
                msg.setConversation(TIMConversation.this);
                if (cb != null) {
                    cb.onSuccess(msg);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
