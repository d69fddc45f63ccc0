/*
 * A generic wrapper whose data type T is chosen by the caller. Check getCode before using getData,
 * since data is meaningful only when the code marks success.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:接口返回的外层数据 {code, msg, data}，code 为 0 表示成功
 * </>
 */

public class JsonBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
