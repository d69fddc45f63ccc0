/*
 * Callback for incoming messages, messages carrying an extra string, and notices.
 */
package com.telderex.phonelive.utils;

public interface MessageCallback {

    void onMessage(String title, String content);
    void onMessageWithExtra(String title, String content, String extra);
    void onNotice(String title, String content);
}
