// Stand-in for MobSDK: the ShareSDK host's start-up; there is nothing to start.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
