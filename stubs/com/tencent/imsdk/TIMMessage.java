// Stand-in for Tencent IM's TIMMessage: elements plus the sender and conversation that the IM stand-in
// fills in for messages polled from stubs/server (or for a message once sent).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
