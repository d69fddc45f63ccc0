// Stand-in for AMap's AMapLocationClient: a location device stand-in. startLocation answers the
// listener on the main looper with the province and city in the system properties
// phonelive.province / phonelive.city (default 广东省 / 深圳市), error code 0; when the property
// phonelive.location.fail is set it answers error code 12 instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // Never read: each startLocation answers exactly one fix, where AMap keeps locating at an
        // interval unless onceLocation is set.
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location;
        if (System.getProperty("phonelive.location.fail") != null) {
            location = new AMapLocation(12, "缺少定位权限", null, null);
        } else {
            location = new AMapLocation(0, "success",
                    System.getProperty("phonelive.province", "广东省"),
                    System.getProperty("phonelive.city", "深圳市"));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
