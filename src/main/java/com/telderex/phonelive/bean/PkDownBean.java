/*
 * Score message for a PK, with coin totals for this side (user) and the opponent (pk_user) plus
 * end_time. Either PKUser may be null when absent, so callers check before calling getCoin.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:PK比分的IM消息
 * </>
 */

public class PkDownBean {

    private PKUser user;
    private PKUser pk_user;
    private int end_time;

    public PKUser getUser() {
        return user;
    }

    public PKUser getPk_user() {
        return pk_user;
    }

    public int getEnd_time() {
        return end_time;
    }

    public static class PKUser {
        private long coin;

        public long getCoin() {
            return coin;
        }
    }
}
