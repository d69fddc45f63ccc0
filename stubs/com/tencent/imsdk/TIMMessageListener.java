// Stand-in for Tencent IM's TIMMessageListener: receives the messages the IM stand-in polls from
// stubs/server, on the main looper. Returning true stops later listeners from getting them.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
