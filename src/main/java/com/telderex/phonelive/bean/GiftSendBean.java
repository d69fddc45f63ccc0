/*
 * A single int coin field, read only through getCoin.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:送礼结果（送礼后的余额）
 * </>
 */

public class GiftSendBean {

    private int coin;

    public int getCoin() {
        return coin;
    }
}
