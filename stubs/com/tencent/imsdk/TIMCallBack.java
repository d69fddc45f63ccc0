// Stand-in for Tencent IM's TIMCallBack: the result of a call to the IM stand-in (stubs/server's IM part).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
