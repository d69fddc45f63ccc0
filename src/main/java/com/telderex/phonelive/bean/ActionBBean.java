/*
 * Holds an action_b object whose only value is a countdown in seconds, read as
 * getAction_b().getTime().
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:活动B开始（倒计时时长）
 * </>
 */

public class ActionBBean {

    private ActionB action_b;

    public ActionB getAction_b() {
        return action_b;
    }

    public static class ActionB {
        private int time;//倒计时秒数

        public int getTime() {
            return time;
        }
    }
}
