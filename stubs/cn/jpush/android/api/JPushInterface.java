// Stand-in for JPush's JPushInterface: no push service is reached; the alias is only kept in
// memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    /**
     * Empty body, where JPush's init starts its push service and registers the device.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
