/*
 * Hands each received message on as a MsgBean.
 */
package com.telderex.phonelive.utils;

import com.telderex.phonelive.bean.MsgBean;

public interface MsgCallback {
    /**
     * 消息接收
     */
    void onMessage(MsgBean data);

}
