/*
 * Holds the string tags used for RxBus events and lazily creates one shared Bus. Posters and
 * subscribers must both get the bus from getBus so that they meet on the same instance.
 */
package com.telderex.phonelive.utils;

import com.hwangjr.rxbus.Bus;

public class EventKeys {

    public static String refreshMineEvent = "REFRESH_MINE";
    public static String showDotRedEvent = "SHOW_DOT_RED";

    public static String videoGuanzhuEvent = "VIDEO_GUANZHU";
    public static String wxPayEvent = "Wx_Pay";

    private static Bus busInstance;

    public static synchronized Bus getBus() {
        if (busInstance == null) {
            busInstance = new Bus();
        }
        return busInstance;
    }

}
