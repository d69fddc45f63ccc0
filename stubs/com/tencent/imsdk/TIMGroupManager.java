// Stand-in for Tencent IM's TIMGroupManager: joins and quits the live-room groups of stubs/server's IM
// part (POST im/join, im/quit).
package com.tencent.imsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        groupCall("join", groupId, cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        groupCall("quit", groupId, cb);
    }

    private void groupCall(String op, String groupId, final TIMCallBack cb) {
        JSONObject body = new JSONObject();
        try {
            body.put("group", groupId);
        } catch (JSONException e) {
            // a string value cannot fail
        }
        TIMManager.getInstance().call(op, body, new TIMManager.Result() {
            @Override
            public void onResult(JSONObject answer) {
                if (cb != null) {
                    cb.onSuccess();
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
