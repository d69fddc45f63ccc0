/*
 * Shape of the Activity B countdown that CountdownHandler.saveActionB writes as JSON under the
 * keys time, flagTime and downTime. The field names must stay equal to those keys for the saved
 * JSON to map onto these fields.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:本地保存的活动B倒计时（time 为保存日期，flagTime 为总时长，downTime 为剩余秒数）
 * </>
 */

public class TimeBBean {

    private String time;
    private int flagTime;
    private int downTime;

    public String getTime() {
        return time;
    }

    public int getFlagTime() {
        return flagTime;
    }

    public int getDownTime() {
        return downTime;
    }
}
