// Stand-in for Tencent IM's TIMValueCallBack: a result with a value from the IM stand-in.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
