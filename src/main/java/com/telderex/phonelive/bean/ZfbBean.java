/*
 * Alipay order response: getOptions returns the signed order string as received, or null when it
 * is absent.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:支付宝下单（options 为签好的订单串）
 * </>
 */

public class ZfbBean {

    private String options;

    public String getOptions() {
        return options;
    }
}
