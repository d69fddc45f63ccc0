// Stand-in for Tencent IM's TIMElemType: the IM stand-in carries text elements only.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text
}
