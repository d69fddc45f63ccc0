/*
 * Carries a coin amount and a nested countdown in seconds for the next round, read as
 * getNext().getTime(); getNext is null unless a next object was set.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:活动B领取奖励（奖励和下一轮时长）
 * </>
 */

public class ActionBBean2 {

    private int coin;
    private Next next;

    public int getCoin() {
        return coin;
    }

    public Next getNext() {
        return next;
    }

    public static class Next {
        private int time;//下一轮倒计时秒数

        public int getTime() {
            return time;
        }
    }
}
