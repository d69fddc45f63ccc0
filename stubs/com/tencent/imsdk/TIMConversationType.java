// Stand-in for Tencent IM's TIMConversationType: one-to-one (C2C) or group conversations.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
